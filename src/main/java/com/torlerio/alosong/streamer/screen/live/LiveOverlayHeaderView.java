/*
 * Header bar of the live overlay: it inflates its layout, shows the stream's live marker, view and
 * like counts, streamer avatar, name and ruby total, and reports clicks to one
 * HeaderStreamListener. Avatar and name clicks become onProfileClick, while the ruby icon, ruby
 * text, arrow and donate container become onRubyClick. bindStream may be called again on every
 * update, and it uses the avatar view's tag to remember the URL last loaded, so an unchanged photo
 * is not reloaded.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.databinding.ViewLiveOverlayHeaderBinding;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.utils.NumberFormatUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;

import java.math.BigDecimal;

import vn.alosong.streamer.app.R;

public class LiveOverlayHeaderView extends RelativeLayout implements View.OnClickListener {
    private ViewLiveOverlayHeaderBinding binding;
    private HeaderStreamListener listener;

    /**
     * Called by every constructor; inflates view_live_overlay_header attached to this view and
     * routes the six clickable children to onClick.
     */
    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_live_overlay_header, this, true);
        binding.ivAvatar.setOnClickListener(this);
        binding.tvNameUser.setOnClickListener(this);
        binding.tvRuby.setOnClickListener(this);
        binding.imgRuby.setOnClickListener(this);
        binding.imgRightAngle.setOnClickListener(this);
        binding.layoutDonateContainer.setOnClickListener(this);
        binding.layoutNameContainer.setBackgroundResource(R.drawable.bg_streamdetail_name);
        binding.layoutDonateContainer.setBackgroundResource(R.drawable.bg_streamdetail_donate);
        binding.layoutLikeContainer.setBackgroundResource(R.drawable.bg_streamdetail_donate);
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name_user:
                // A null listener, which is the state until setOnClickItemHeaderStreamListener is
                // called, makes clicks silent.
                if (listener != null) {
                    listener.onProfileClick();
                }
                break;
            case R.id.img_ruby:
            case R.id.tv_ruby:
            case R.id.img_right_angle:
            case R.id.layoutDonateContainer:
                if (listener != null) {
                    listener.onRubyClick();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnClickItemHeaderStreamListener(HeaderStreamListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public interface HeaderStreamListener {
        void onRubyClick();

        void onProfileClick();
    }

    public LiveOverlayHeaderView(Context context) {
        super(context);
        initViews();
    }

    public LiveOverlayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveOverlayHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void bindStream(MyStream stream) {
        // The tag holds the URL set by the previous bind, or null if none was loaded or it was
        // cleared.
        String oldUrl = (String) binding.ivAvatar.getTag();
        // Replay streams hide the live indicator; other streams show it.
        binding.liveIndicator.setVisibility(stream.isReplay() ? GONE : VISIBLE);
        binding.tvFollower.setText(String.valueOf(stream.getNbView()));
        binding.tvLike.setText(String.valueOf(stream.getNbLike()));
        if (stream.getStreamer() != null) {
            SimpleUserModel user = stream.getStreamer();
            String currentUrl = UserUtils.getProfilePhotoUrl(user);
            // Only reload the avatar when its URL changed
            if (!TextUtils.equals(currentUrl, oldUrl)) {
                // An empty or null URL clears both image and tag, so the next non-empty URL counts
                // as a change.
                if (!TextUtils.isEmpty(currentUrl)) {
                    binding.ivAvatar.setImageURI(currentUrl);
                    binding.ivAvatar.setTag(currentUrl);
                } else {
                    binding.ivAvatar.setImageURI((String) null);
                    binding.ivAvatar.setTag(null);
                }
            }
            binding.tvNameUser.setText(user.getFullName());
            binding.tvRuby.setText(NumberFormatUtils.format(stream.getStreamer().getTotalRubyDonation()));
        } else {
            // Without a streamer, the avatar is cleared only if a URL was shown, and the ruby text
            // falls back to the formatted zero.
            if (oldUrl != null) {
                binding.ivAvatar.setImageURI((String) null);
                binding.ivAvatar.setTag(null);
            }
            binding.tvNameUser.setText(null);
            binding.tvRuby.setText(NumberFormatUtils.format(BigDecimal.ZERO));
        }
    }
}
