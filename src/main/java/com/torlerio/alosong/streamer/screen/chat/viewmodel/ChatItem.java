/*
 * Base for chat list entries. Each subclass fixes its Type, which a list can switch on.
 */
package com.torlerio.alosong.streamer.screen.chat.viewmodel;

public abstract class ChatItem {

    public enum Type {
        NORMAL(), LIKE(), DONATE();
    }

    private Type type;

    public ChatItem(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
