package com.torlerio.alosong.streamer.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes a user's name in a chat line tappable and reports the tap with the span's text. It keeps
 * the colours the other spans give the name: no link colour, no underline.
 */
public class UserClickableSpan extends ClickableSpan {
    private final String text;
    private final OnUserClickListener listener;

    public UserClickableSpan(String text, OnUserClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener the tap does nothing.
        if (listener != null) {
            listener.onSpanClick(widget, text);
        }
    }

    /**
     * Left empty: not calling super keeps ClickableSpan's link colour and underline off the name.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }

    public interface OnUserClickListener {
        void onSpanClick(View widget, String text);
    }
}
