/*
 * Turns chat events into chat list rows and live-screen updates on the activity it holds. onJoined
 * adds a welcome message and two warnings, once, while the activity's pendingWelcome flag is set.
 * onMessage checks the message type, casts the payload to that type's event class, and usually
 * adds one row to activity.chatAdapter and scrolls the chat list to the last row. Ended and
 * statistics messages change activity.stream and the overlay instead. Ban and administrator texts
 * are built by formatMessage, which puts colored names into the template.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.b.event.AdministratorEvent;
import com.torlerio.alosong.streamer.b.event.BanEvent;
import com.torlerio.alosong.streamer.b.event.ChatNotice;
import com.torlerio.alosong.streamer.b.event.DonateEvent;
import com.torlerio.alosong.streamer.b.event.EndedEvent;
import com.torlerio.alosong.streamer.b.event.FollowEvent;
import com.torlerio.alosong.streamer.b.event.RestrictedEvent;
import com.torlerio.alosong.streamer.b.event.StatisticsEvent;
import com.torlerio.alosong.streamer.b.event.UserNotice;
import com.torlerio.alosong.streamer.b.listener.ChatListener;
import com.torlerio.alosong.streamer.chat.message.ChatMessage;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.ChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.DonateChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.LikeChatItem;
import com.torlerio.alosong.streamer.screen.chat.viewmodel.NormalChatItem;

import java.util.Arrays;

import vn.alosong.streamer.app.R;

class LiveChatMessageHandler implements ChatListener {
    final LiveActivity activity;

    LiveChatMessageHandler(LiveActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is the Context used for string resources and colors.
     */
    private Context getContext() {
        return activity;
    }

    @Override
    public void onJoined() {
        // The flag is cleared first, so a later onJoined adds nothing unless the activity sets the
        // flag again.
        if (activity.pendingWelcome) {
            activity.pendingWelcome = false;
            NormalChatItem hello = new NormalChatItem();
            hello.setText(getResourceString(R.string.title_welcome_chat_room));
            NormalChatItem warn1 = new NormalChatItem();
            warn1.setText(getResourceString(R.string.title_chat_warning_1));
            NormalChatItem warn2 = new NormalChatItem();
            warn2.setText(getResourceString(R.string.title_chat_warning_2));
            activity.chatAdapter.addAll(Arrays.asList(hello, warn1, warn2));
            // The scroll target is count - 1. After three rows are added to an empty list, that is
            // position 2.
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onMessage(ChatMessage message) {
        // isDestroyed needs API 17. On older versions this check is skipped and every message is
        // handled.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }
        // An ENDED message copies the final totals into the stream, marks it "END", and passes it
        // to finishWithStream. It adds no chat row.
        if (message.getType() == ChatMessage.Type.ENDED) {
            EndedEvent event = (EndedEvent) message.getPayload();
            activity.stream.setNbViewReal(event.getTotalViews());
            activity.stream.setNbLike(event.getLikeCount());
            activity.stream.setDuration(event.getDuration());
            activity.stream.setTotalRubyDonation(event.getEarnings());
            activity.stream.setStatus("END");
            activity.finishWithStream(activity.stream);
            return;
        }
        if (message.getType() == ChatMessage.Type.DONATE) {
            final DonateEvent event = (DonateEvent) message.getPayload();
            ChatItem item = new DonateChatItem(message);
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
            // The donor item appears 300 ms after its chat row, posted through the overlay view.
            activity.overlayView.postDelayed(() -> activity.overlayView.showDonorItem(event), 300);
        } else if (message.getType() == ChatMessage.Type.FOLLOW) {
            final FollowEvent event = (FollowEvent) message.getPayload();
            NormalChatItem item = new NormalChatItem();
            // The row is the follower's full name, a space, then the resource text, shown
            // highlighted.
            item.setText(event.getFollower().getFullName() + " " + getResourceString(R.string.send_follow));
            item.setHighlighted(true);
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.LIKE) {
            ChatItem item = new LikeChatItem(message);
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.TEXT) {
            final UserNotice userNotice = (UserNotice) message.getPayload();
            NormalChatItem item = new NormalChatItem();
            item.setUserName(userNotice.getUser().getFullName());
            item.setText(userNotice.getText());
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.RESTRICTED) {
            final RestrictedEvent restrictedEvent = (RestrictedEvent) message.getPayload();
            NormalChatItem item = new NormalChatItem();
            if (restrictedEvent.isRestricted())
                item.setText(getResourceString(R.string.msg_restricted_chat_on));
            else
                item.setText(getResourceString(R.string.msg_restricted_chat_off));
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.STATISTICS) {
            // Once the stream is "END", statistics messages are dropped, so they cannot overwrite
            // the totals set from ENDED.
            if ("END".equals(activity.stream.getStatus())) {
                return;
            }
            final StatisticsEvent event = (StatisticsEvent) message.getPayload();
            // Hearts are emitted only for growth over the last stored like count, and only once
            // that count is above 0. The first statistics message after a zero count just sets the
            // baseline. Example: stored 40, event 45 gives 5 hearts; event 38 gives -7, so none,
            // but 38 is still stored.
            if (activity.stream.getNbLike() > 0) {
                long count = event.getLikeCount() - activity.stream.getNbLike();
                if (count > 0) {
                    activity.overlayView.emitHearts(count);
                }
            }
            activity.stream.setNbLike(event.getLikeCount());
            activity.stream.setNbView(event.getViewCount());
            // If the stream has no streamer, the earnings value is not stored.
            if (activity.stream.getStreamer() != null) {
                activity.stream.getStreamer().setTotalRubyDonation(event.getEarnings());
            }
            // The overlay is rebound with the updated stream on every statistics message that is
            // not dropped.
            activity.overlayView.bindStream(activity.stream);
        } else if (message.getType() == ChatMessage.Type.BAN) {
            BanEvent banEvent = (BanEvent) message.getPayload();
            // A ban event with no moderator adds no row. buildBanText reads the moderator's name.
            if (banEvent.getModerator() == null) {
                return;
            }
            NormalChatItem item = new NormalChatItem();
            item.setText(buildBanText(banEvent));
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.ADMINISTRATOR) {
            AdministratorEvent administratorEvent = (AdministratorEvent) message.getPayload();
            // Removing an administrator adds no chat line. Any other action besides "set" makes
            // buildAdminText return null.
            if ("unset".equals(administratorEvent.getAction())) {
                return;
            }
            NormalChatItem item = new NormalChatItem();
            item.setText(buildAdminText(administratorEvent));
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        } else if (message.getType() == ChatMessage.Type.NOTIFY) {
            ChatNotice notice = (ChatNotice) message.getPayload();
            // A resource id of -1 means the notice has no text, so no row is added.
            int messageId = notice.getMessageResId();
            if (messageId == -1) {
                return;
            }
            NormalChatItem item = new NormalChatItem();
            item.setText(getResourceString(messageId));
            activity.chatAdapter.add(item);
            activity.overlayView.getChatRecyclerView().smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
        }
    }

    private String getResourceString(int messageId) {
        return getContext().getResources().getString(messageId);
    }

    private CharSequence buildBanText(BanEvent banEvent) {
        // With no logged-in user the id stays -1, so the "you" wording is picked only for a target
        // whose id is -1.
        UserInfo currentUser = SessionManager.getInstance().getUserInfo();
        long currentUserId = -1;
        if (currentUser != null) {
            currentUserId = currentUser.getId();
        }
        // Action "ban" picks the banned text and any other action picks unbanned. The "you"
        // wording is used when the target is the current user.
        String message = "ban".equals(banEvent.getAction())
                ? banEvent.getTarget().getId() == currentUserId
                ? activity.getResources().getString(R.string.msg_chat_you_have_been_banned_by)
                : activity.getResources().getString(R.string.msg_chat_someone_have_been_banned_by)
                : banEvent.getTarget().getId() == currentUserId
                ? activity.getResources().getString(R.string.msg_chat_you_have_been_unbanned)
                : activity.getResources().getString(R.string.msg_chat_someone_have_been_unbanned);
        // The target's name fills the first "{}" and the moderator's name the second, both in
        // colorPrimary. Values beyond the template's "{}" count are left unused.
        return formatMessage(message, new String[]{banEvent.getTarget().getFullName(),
                        banEvent.getModerator().getFullName()},
                ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * Returns null for any action other than "set".
     */
    private CharSequence buildAdminText(AdministratorEvent event) {
        String template = null;
        if ("set".equals(event.getAction())) {
            template = activity.getResources().getString(R.string.msg_chat_someone_become_administrator);
            // The user's full name fills the template's first "{}".
            return formatMessage(template, new String[]{
                            event.getUser().getFullName()},
                    ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        return null;
    }

    // Replaces each "{}" placeholder in order with the matching colored value
    private CharSequence formatMessage(String message, String[] vars, int color) {
        // Example: "{} banned by {}" with values ["Ann", "Bo"]. The first "{}" is found at 0 and
        // becomes "Ann". The next search starts at 3 and finds "{}" at 14, which gives "Ann banned
        // by Bo". If there are fewer values than placeholders, the extra "{}" stay as literal
        // text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        int pos = ssb.toString().indexOf("{}");
        int k = 0;
        while (pos >= 0 && k < vars.length) {
            String var = vars[k];
            ssb.replace(pos, pos + 2, colorize(var, color));
            k += 1;
            // Searches again after each replacement, from the end of the inserted value, so a
            // "{}" inside a value is not taken for a placeholder.
            pos = ssb.toString().indexOf("{}", pos + var.length());
        }
        return ssb;
    }

    private CharSequence colorize(String text, int color) {
        Spannable spannable = new SpannableString(text);
        // The span covers the whole value. With INCLUSIVE_INCLUSIVE, text later inserted at either
        // edge of the value also takes the color.
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
