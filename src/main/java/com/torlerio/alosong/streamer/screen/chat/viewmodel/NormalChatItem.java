/*
 * Chat list entry of type NORMAL that starts empty and is filled through setters with a sender
 * name, the message text and a highlight flag. The text is a CharSequence, so styled text can be
 * kept as is.
 */
package com.torlerio.alosong.streamer.screen.chat.viewmodel;

public class NormalChatItem extends ChatItem {

    private String userName;
    private CharSequence text;
    private boolean highlighted;

    public NormalChatItem() {
        super(Type.NORMAL);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public String getUserName() {
        return userName;
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
