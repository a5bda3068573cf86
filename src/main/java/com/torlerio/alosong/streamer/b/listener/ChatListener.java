package com.torlerio.alosong.streamer.b.listener;

import com.torlerio.alosong.streamer.chat.message.ChatMessage;

/**
 * Notified when a chat closes or a chat message arrives.
 */
public interface ChatListener {
    void onClosed();

    void onMessage(ChatMessage chatMessage);
}
