/*
 * Chat list entry of type LIKE wrapping one ChatMessage, which is set at construction and never
 * replaced.
 */
package com.torlerio.alosong.streamer.screen.chat.viewmodel;

import com.torlerio.alosong.streamer.chat.message.ChatMessage;

public class LikeChatItem extends ChatItem {

    private ChatMessage message;

    public LikeChatItem(ChatMessage message) {
        super(Type.LIKE);
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }

}
