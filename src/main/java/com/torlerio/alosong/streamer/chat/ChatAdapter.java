/*
 * Shows the live chat as a list capped at 100 rows, with three row layouts: plain or highlighted
 * text messages, "liked" notices ending in a heart tinted a random palette color, and donation
 * notices ending in the gift's remote image and a quantity. getItemViewType maps each item's
 * ChatItem.Type to 0, 1 or 2, and onCreateViewHolder maps the same numbers back to a layout and
 * holder, so the two switches must stay in step. Like and donate rows share one span scheme: the
 * user's name and colon in gray, a tappable name span, and the rest in white.
 */
package com.torlerio.alosong.streamer.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.span.DraweeSpanStringBuilder;
import com.facebook.widget.text.span.BetterImageSpan;
import com.torlerio.alosong.streamer.colors.ColorPalette;
import com.torlerio.alosong.streamer.databinding.ChatItemBaseBinding;
import com.torlerio.alosong.streamer.databinding.ItemChatDonateBinding;
import com.torlerio.alosong.streamer.databinding.ItemChatLikeBinding;
import com.torlerio.alosong.streamer.b.event.DonateEvent;
import com.torlerio.alosong.streamer.b.event.LikeEvent;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.ChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.DonateChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.LikeChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.NormalChatItem;
import com.torlerio.alosong.streamer.utils.DisplayUtils;
import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.torlerio.alosong.streamer.widget.CustomTypefaceSpan;
import com.torlerio.alosong.streamer.widget.UserClickableSpan;
import com.torlerio.alosong.streamer.widget.UserClickableSpan.OnUserClickListener;
import com.torlerio.alosong.streamer.widget.font.FontUtils;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseRecyclerAdapter;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseViewHolder;

import java.util.Random;

import vn.alosong.streamer.app.R;

public class ChatAdapter extends BaseRecyclerAdapter<ChatItem> {

    /**
     * Both fields name the same drawable, so the icon and frame decode to equal sizes and the
     * centering offsets in createTintedHeart come out as zero.
     */
    private int heartIcon = R.drawable.ic_heart;
    private int heartFrame = R.drawable.ic_heart;
    /**
     * Shared by every like row. Each bind draws a new color, so a recycled or rebound row can
     * change its heart color.
     */
    private Random random = new Random();

    /**
     * Both colors are resolved once in the constructor and reused by every like and donate row for
     * the name part and the message part.
     */
    private int grayColor;
    private int whiteColor;

    public ChatAdapter(Context context) {
        super(context);
        grayColor = ContextCompat.getColor(context, R.color.gray);
        whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Picks a uniformly random entry of ColorPalette.COLORS. An empty palette makes nextInt throw
     * IllegalArgumentException.
     */
    private int randomColor() {
        return ColorPalette.COLORS[random.nextInt(ColorPalette.COLORS.length)];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type numbers here must match what getItemViewType returns: 0 for NORMAL, 1 for
        // LIKE and 2 for DONATE.
        if (viewType == 0) {
            ChatItemBaseBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_chat, parent, false);
            return new MessageViewHolder(binding);
        } else if (viewType == 1) { // Like
            ItemChatLikeBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_chat_like, parent, false);
            return new LikeViewHolder(binding);
        } else if (viewType == 2) { // Donate
            ItemChatDonateBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_chat_donate, parent, false);
            return new DonateViewHolder(binding);
        } else {
            // Only reached if a view type outside 0 to 2 is passed in, which getItemViewType never
            // produces for a known type.
            throw new UnsupportedOperationException("Unknow item type");
        }
    }

    @Override
    public void add(ChatItem item) {
        // We only keep 100 messages on list
        if (items.size() >= 100) {
            // Dropping index 0 removes the oldest message before appending, so the list holds at
            // most 100 items. For example, with 100 items the 101st add removes the first and then
            // appends, leaving 100.
            items.remove(0);
        }
        super.add(item);
    }

    /**
     * Create a tinted resource logo.
     */
    public Bitmap createTintedHeart(Context context, int heartColor) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), heartIcon);
        Bitmap frame = BitmapFactory.decodeResource(context.getResources(), heartFrame);

        // The canvas is sized from the frame. A null result here means the allocation ran out of
        // memory, and the method returns null without drawing.
        Bitmap bitmap = createEmptyBitmap(frame.getWidth(), frame.getHeight());
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        Paint paint = new Paint();
        // The frame is drawn with no filter. The tint is set only after this, so it affects only
        // the icon drawn on top.
        canvas.drawBitmap(frame, 0, 0, paint);

        // SRC_ATOP paints heartColor only where the icon's pixels are opaque. The heart shape and
        // its alpha are kept, and its original colors are replaced.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(heartColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);

        // Position the logo on the center of the frame.
        float iconX = (frame.getWidth() - icon.getWidth()) / 2.0F;
        // Offsets center a smaller icon inside the frame. For example, a 48x48 frame and a 32x32
        // icon give (8, 8). Equal sizes give (0, 0).
        float iconY = (frame.getHeight() - icon.getHeight()) / 2.0F;

        canvas.drawBitmap(icon, iconX, iconY, paint);
        // Clearing the filter and detaching the bitmap leaves the finished bitmap no longer bound
        // to this canvas.
        paint.setColorFilter(null);
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the three known ones throws, matching the fallthrough in
        // onCreateViewHolder.
        final ChatItem item = getItem(position);
        if (item.getType() == ChatItem.Type.NORMAL) {
            return 0;
        } else if (item.getType() == ChatItem.Type.LIKE) {
            return 1;
        } else if (item.getType() == ChatItem.Type.DONATE) {
            return 2;
        } else {
            throw new UnsupportedOperationException("Unknow item type");
        }
    }

    private Bitmap createEmptyBitmap(int width, int height) {
        try {
            // ARGB_8888 keeps an alpha channel, so the area around the heart stays transparent in
            // the text line. It costs 4 bytes per pixel.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap createHeartBadge(Context context, int badgeColor) {
        // Only forwards to createTintedHeart.
        return createTintedHeart(context, badgeColor);
    }

    public class MessageViewHolder extends BaseViewHolder<ChatItem, ChatItemBaseBinding> {
        public MessageViewHolder(ChatItemBaseBinding binding) {
            super(binding);
        }

        @Override
        public void bind(ChatItem item, int position) {
            // The cast relies on view type 0 only ever being bound to NormalChatItem instances.
            NormalChatItem normalItem = (NormalChatItem) item;
            // Highlighted messages and messages without a user name show the raw text on a
            // transparent background, with no name prefix or border.
            if (normalItem.isHighlighted()) {
                getBinding().tvUserName.setText(normalItem.getText());
                getBinding().itemContentChat.setBackgroundResource(android.R.color.transparent);
            } else {
                if (ObjectUtils.isEmpty(normalItem.getUserName())) {
                    getBinding().itemContentChat.setBackgroundResource(android.R.color.transparent);
                    getBinding().tvUserName.setText(normalItem.getText());
                } else {
                    getBinding().itemContentChat.setBackgroundResource(R.drawable.border_item_chat);
                    // The name and text are HTML-escaped before they go into the msg_user_chat
                    // format and Html.fromHtml. Markup typed by a user therefore shows as literal
                    // characters, while the resource's own markup is still applied. String.valueOf
                    // turns a null text into "null".
                    getBinding().tvUserName.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.msg_user_chat), TextUtils.htmlEncode(String.valueOf(normalItem.getUserName())), TextUtils.htmlEncode(String.valueOf(normalItem.getText())))));
                }
            }
        }
    }

    public class LikeViewHolder extends BaseViewHolder<ChatItem, ItemChatLikeBinding> implements OnUserClickListener {

        public LikeViewHolder(ItemChatLikeBinding binding) {
            super(binding);
            // The movement method is set once per holder. The UserClickableSpan on the name needs
            // it to receive taps.
            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void bind(ChatItem item, int position) {
            LikeChatItem likeItem = (LikeChatItem) item;
            LikeEvent event = (LikeEvent) likeItem.getMessage().getPayload();

            // The heart is 14 dp tall, and its width keeps the bitmap's aspect ratio. For example,
            // a 64x48 bitmap at size 42 px gets width round(42 × 1.333) = 56.
            int size = DisplayUtils.dpToPx(getContext(), 14.0F);
            Bitmap bitmap = createHeartBadge(getContext(), randomColor());
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
            drawable.setBounds(0, 0, Math.round(size * (bitmap.getWidth() / (float) bitmap.getHeight())), size);

            // The text is built as "<name>: <send_like text> <heart>". The span indices below
            // depend on this exact order of name, colon and space.
            SpannableStringBuilder builder = new SpannableStringBuilder(event.getLiker().getFullName());
            builder.append(": ");
            builder.append(getContext().getResources().getString(R.string.send_like));

            // Place the drawable into spannable
            SpannableString heartText = new SpannableString(" ");
            BetterImageSpan imageSpan = new BetterImageSpan(drawable, BetterImageSpan.ALIGN_CENTER);
            heartText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(" ");
            builder.append(heartText);

            // From name to end index
            int fromNameToEndIndex = event.getLiker().getFullName().length();
            builder.setSpan(new ForegroundColorSpan(grayColor), 0, fromNameToEndIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new UserClickableSpan("fullname", this), 0, fromNameToEndIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(whiteColor), fromNameToEndIndex + 2, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.tvContent.setText(builder);
        }

        /**
         * Taps on the name span arrive here and trigger no action.
         */
        @Override
        public void onSpanClick(View widget, String text) {
        }
    }

    public class DonateViewHolder extends BaseViewHolder<ChatItem, ItemChatDonateBinding> implements OnUserClickListener {

        public DonateViewHolder(ItemChatDonateBinding binding) {
            super(binding);
            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void bind(ChatItem item, int position) {
            DonateChatItem donateItem = (DonateChatItem) item;
            DonateEvent event = (DonateEvent) donateItem.getMessage().getPayload();

            // The text is built as "<name>: <i_send_donate text> <gift name>" followed by two
            // spaces. The last space becomes the gift image, and " x <quantity>" follows it.
            DraweeSpanStringBuilder stringBuilder = new DraweeSpanStringBuilder(event.getDonor().getFullName());
            stringBuilder.append(": ");
            stringBuilder.append(getContext().getResources().getString(R.string.i_send_donate));
            stringBuilder.append(" ");
            stringBuilder.append(event.getGift().getName());
            stringBuilder.append("  ");

            Uri uri = Uri.parse(event.getGift().getPhoto());
            int size = DisplayUtils.dpToPx(getContext(), 14.0F);

            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
            // CENTER_INSIDE fits the gift photo within the square span without cropping, whatever
            // its proportions.
            hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .build();
            // Index length() - 1 is the trailing space appended just before. The remote image from
            // the gift's photo URI replaces it at size x size pixels.
            stringBuilder.setImageSpan(getContext(), hierarchy, controller, stringBuilder.length() - 1, size, size, true, BetterImageSpan.ALIGN_CENTER);
            stringBuilder.append(" x ").append(String.valueOf(event.getQuantity()));

            // From name to end index
            int fromNameToEndIndex = event.getDonor().getFullName().length();
            stringBuilder.setSpan(new ForegroundColorSpan(grayColor), 0, fromNameToEndIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new UserClickableSpan("fullname", this), 0, fromNameToEndIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(whiteColor), fromNameToEndIndex + 2, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Set typeface
            stringBuilder.setSpan(new CustomTypefaceSpan(FontUtils.getFont(getContext(), 0)), 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Passed through setDraweeSpanStringBuilder rather than setText, so the view can
            // manage the drawee image span the builder carries.
            binding.tvContent.setDraweeSpanStringBuilder(stringBuilder);
        }

        @Override
        public void onSpanClick(View widget, String text) {
        }
    }
}
