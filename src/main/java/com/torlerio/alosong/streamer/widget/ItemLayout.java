/*
 * A list-row view that inflates layout_item, which has a title, a title detail, a detail text, a
 * notification badge, an icon and a divider. With XML attributes, applyAttributes sets the row
 * height, title text and color, title detail, icon and icon size, divider visibility and
 * background. The setters then switch between a title-only row and a row showing a title detail
 * with a detail value, and setNumberRequest drives the badge.
 */
package com.torlerio.alosong.streamer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.StyleableIds;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import vn.alosong.streamer.app.R;

public class ItemLayout extends RelativeLayout {

    private TextView detailView;
    private TextView titleView;
    private TextView titleDetailView;
    private NotificationTextView notificationView;

    public ItemLayout(Context context) {
        super(context);
        init(context);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void init(Context context) {
        applyAttributes(context, null);
    }

    /**
     * Counts of 0 or less hide the badge as INVISIBLE, which keeps its space; the badge itself
     * only updates text for positive counts.
     */
    public void setNumberRequest(int numberRequest) {
        notificationView.setNumberRequest(numberRequest);
        notificationView.setVisibility(numberRequest > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * Non-empty detail shows detailTitle in titleDetailView beside detail and hides titleView;
     * otherwise detailTitle goes to titleView. Example: ("3", "Songs") shows "Songs" and "3"; ("",
     * "Songs") shows only the title "Songs".
     */
    public void setTextViewDescription(String detail, String detailTitle) {
        if (detailView != null) {
            if (ObjectUtils.isNotEmpty(detail)) {

                detailView.setText(detail);
                titleDetailView.setText(detailTitle);

                detailView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);

                titleDetailView.setVisibility(VISIBLE);
            } else {

                titleView.setText(detailTitle);
                titleView.setVisibility(View.VISIBLE);
                titleDetailView.setVisibility(GONE);
                detailView.setVisibility(View.GONE);
            }
        }
    }

    public void setTextViewDetail(String detail) {
        if (detailView != null) {

            if (ObjectUtils.isNotEmpty(detail)) {
                detailView.setText(detail);
                detailView.setVisibility(VISIBLE);
            } else {
                detailView.setVisibility(GONE);
            }
        }
    }

    /**
     * Does not hide titleDetailView, so after setTextViewDescription with a detail both titles can
     * be visible.
     */
    public void setTitleTextView(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void applyAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_item, this, true);
        notificationView = findViewById(R.id.text_notification);
        detailView = findViewById(R.id.text_detail);

        titleView = findViewById(R.id.text_title);
        titleDetailView = findViewById(R.id.text_title_detail);

        // Replaces the colorPrimary background that NotificationTextView sets on construction with
        // the circle drawable.
        notificationView.setBackgroundNotification();

        // Without attributes, the icon and divider are never looked up.
        if (attrs != null) {
            ImageView imgIcon = findViewById(R.id.image_icon);
            View viewBottom = findViewById(R.id.view_divider);

            // Indices: 7 row height, 4 title, 5 title color, 6 title detail, 2 icon, 9 and 8 icon
            // width and height, 0 divider flag, 3 background.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ItemLayout);
            try {

                // -1 marks an unset dimension, so the height of root_view is changed only when one
                // is given.
                float dimension = a.getDimension(7, -1);
                if (dimension != -1) {
                    findViewById(R.id.root_view).getLayoutParams().height = (int) dimension;
                }

                String titleLabel = a.getString(4);
                if (ObjectUtils.isNotEmpty(titleLabel)) {
                    titleView.setText(titleLabel);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                int colorTitle = ContextCompat.getColor(getContext(), R.color.black);
                colorTitle = a.getColor(5, colorTitle);
                titleView.setTextColor(colorTitle);

                String titleDetail = a.getString(6);
                if (ObjectUtils.isNotEmpty(titleDetail)) {
                    titleDetailView.setText(titleDetail);
                    titleDetailView.setVisibility(VISIBLE);
                } else {
                    titleDetailView.setVisibility(GONE);
                }

                Drawable srcIcon = a.getDrawable(2);

                if (srcIcon != null) {
                    // Only the width decides; when it is set the height is written too, and an
                    // unset height of -1 equals LayoutParams.MATCH_PARENT.
                    float width = a.getDimension(9, -1);
                    float height = a.getDimension(8, -1);

                    imgIcon.setImageDrawable(srcIcon);

                    if (width != -1) {
                        imgIcon.getLayoutParams().width = (int) width;
                        imgIcon.getLayoutParams().height = (int) height;
                    }
                } else {
                    // A row without an icon attribute hides the image entirely.
                    imgIcon.setVisibility(GONE);
                }

                // The divider is shown unless the attribute turns it off.
                boolean enableBottom = a.getBoolean(0, true);
                viewBottom.setVisibility(enableBottom ? View.VISIBLE : View.GONE);

                // Defaults to backgroundAppGrey when no background attribute is given.
                int colorBackground = ContextCompat.getColor(getContext(), R.color.backgroundAppGrey);
                colorBackground =
                        a.getColor(3, colorBackground);
                findViewById(R.id.root_view).setBackgroundColor(colorBackground);
            } catch (Exception ex) {
                // Attribute errors are only printed, leaving the row partly configured; the array
                // is still recycled.
                ex.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }
}
