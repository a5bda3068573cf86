/*
 * Recognises the two server notice bodies that mean chat is blocked and maps each to the Android
 * string resource shown to the user.
 */
package com.torlerio.alosong.streamer.b.event;

import org.jivesoftware.smack.packet.Message;

import vn.alosong.streamer.app.R;

public class ChatNotice implements StreamEvent {
    private String body;

    /**
     * A null body compares false in both equals calls, so it yields false rather than throwing.
     */
    public static boolean isRestrictionMessage(Message message) {
        String body = message.getBody();
        return "room-in-restricted-mode".equals(body) || "you-have-been-banned".equals(body);
    }

    public ChatNotice(String body) {
        this.body = body;
    }

    public int getMessageResId() {
        if ("room-in-restricted-mode".equals(this.body)) {
            return R.string.msg_restricted_chat_on;
        }
        if ("you-have-been-banned".equals(this.body)) {
            return R.string.msg_chat_cant_send_while_banned;
        }
        // Any other body, null included, falls through to -1 as the no-match value.
        return -1;
    }
}
