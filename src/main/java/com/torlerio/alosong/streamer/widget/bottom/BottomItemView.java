/*
 * Holds one tab cell inflated from a layout with an icon, a title and a divider. setData stores
 * the selected and default icon resources and shows the default one. The overridden setEnabled
 * switches between the selected look and the default look.
 */
package com.torlerio.alosong.streamer.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import vn.alosong.streamer.app.R;

public class BottomItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;

    private View divider;

    /**
     * Both fields are 0 until setData runs, so setData has to come before any setEnabled call.
     */
    private int selectedIconRes, defaultIconRes;

    public BottomItemView(Context context) {
        super(context);
        init(context);
    }

    public BottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_bottom, this, true);
        iconView = findViewById(R.id.image_title);
        titleView = findViewById(R.id.text_title);
        divider = findViewById(R.id.view_divider);
    }

    public void setData(String title, int selectedIcon, int defaultIcon){
        selectedIconRes = selectedIcon;
        defaultIconRes = defaultIcon;
        titleView.setText(title);
        iconView.setImageResource(defaultIconRes);
    }

    /**
     * super is not called, so the view's own enabled flag and click handling stay as they are.
     * true shows the selected icon with the primary text colour, and false shows the default icon
     * in gray. The divider is hidden in both cases.
     */
    @Override
    public void setEnabled(boolean enabled) {
        iconView.setImageResource(enabled ? selectedIconRes : defaultIconRes);
        titleView.setTextColor(ContextCompat.getColor(getContext(),
                enabled ? R.color.colorPrimary : R.color.gray));
        divider.setVisibility(View.GONE);
    }
}
