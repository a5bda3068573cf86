/*
 * Chat list entry of type DONATE that wraps the ChatMessage behind a donation, readable but not
 * replaceable after construction.
 */
package com.torlerio.alosong.streamer.screen.chat.viewmodel;

import com.torlerio.alosong.streamer.chat.message.ChatMessage;

public class DonateChatItem extends ChatItem {

    private ChatMessage message;

    public DonateChatItem(ChatMessage message) {
        super(Type.DONATE);
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
