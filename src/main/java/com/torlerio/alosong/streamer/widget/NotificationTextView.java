/*
 * A badge text view, 20dp square, with centered white text, that starts invisible and becomes
 * visible with the number once setNumberRequest receives a positive count.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.torlerio.alosong.streamer.utils.DisplayUtils;

import vn.alosong.streamer.app.R;

public class NotificationTextView extends TextViewApp {
    public NotificationTextView(Context context) {
        super(context);
        init(context);
    }

    public NotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.colorPrimary);
        setGravity(Gravity.CENTER);
        setWidth(DisplayUtils.dpToPx(context, 20f));
        setHeight(DisplayUtils.dpToPx(context, 20f));
        // Stays hidden until a positive count arrives.
        setVisibility(INVISIBLE);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
    }

    public void setBackgroundNotification() {
        // Swaps the colorPrimary background from init for the circle drawable.
        setBackgroundResource(R.drawable.cricle_item);
    }

    public void setNumberRequest(int numberRequest) {
        // A count of zero or less does nothing, neither hiding the badge nor clearing its text, so
        // callers such as ItemLayout hide it themselves.
        if (numberRequest > 0) {
            setVisibility(VISIBLE);
            setText(String.valueOf(numberRequest));
        }
    }
}
