package com.torlerio.alosong.streamer.b.listener;

import com.torlerio.alosong.streamer.chat.message.ChatMessage;

/**
 * Notified when the chat room is joined or a chat message arrives.
 */
public interface ChatListener {
    void onJoined();

    void onMessage(ChatMessage chatMessage);
}
