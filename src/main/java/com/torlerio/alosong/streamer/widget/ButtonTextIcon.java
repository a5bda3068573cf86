/*
 * A compound button that inflates button_text_icon into itself and sets its icon and title from
 * XML attributes. readAttributes runs from every constructor but does nothing without an
 * AttributeSet, so an instance created in code has no inflated children and binding stays null.
 * When attributes are present, applyIcon and applyText read indices of StyleableIds.ButtonTextIcon
 * and set visibility, text, size, color and style.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.StyleableIds;
import com.torlerio.alosong.streamer.databinding.ButtonItemBinding;
import com.torlerio.alosong.streamer.utils.DisplayUtils;

import vn.alosong.streamer.app.R;

public class ButtonTextIcon extends RelativeLayout {
    private ButtonItemBinding binding;
    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.textSize, android.R.attr.background, android.R.attr.text,
            android.R.attr.textColor, android.R.attr.textSize, android.R.attr.textStyle
    };

    public ButtonTextIcon(Context context) {
        super(context);
        readAttributes(null);
    }

    public ButtonTextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ButtonTextIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        final Context ctx = getContext();
        // attachToRoot is true, so the layout's views become children of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.button_text_icon, this, true);

        TypedArray ta = null;
        try {
            ta = ctx.obtainStyledAttributes(attrs, StyleableIds.ButtonTextIcon);
            final TypedArray textAttrs = ctx.obtainStyledAttributes(attrs, TEXT_ATTRS);
            // When textAttrs is null this returns before any icon or text is applied. textAttrs is
            // only checked and recycled, and none of its values are read.
            if (textAttrs == null) return;
            textAttrs.recycle();
            // Index 4 is the icon-enabled flag and index 3 is the drawable.
            applyIcon(ta, 4, 3, binding.icon);
            applyText(ta, binding.titleText);
        } finally {
            // Runs on the early return too, so the styled array is recycled on every path.
            if (ta != null) ta.recycle();
        }
    }

    private void applyText(TypedArray ta, TextView textView) {
        // Indices: 6 text, 8 text-visible flag (default true), 5 size (default size_14), 2 color
        // (default black), 7 style (default 1, which is bold).
        String text = ta.getString(6);
        boolean textEnabled = ta.getBoolean(8, true);
        int size = ta.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.size_14));
        int color = ta.getColor(2, getResources().getColor(android.R.color.black));
        int style = ta.getInteger(7, 1);

        // Attribute style 1 is bold, 0 is normal, anything else is italic
        textView.setTypeface(textView.getTypeface(),
                style == 1 ? Typeface.BOLD : style == 0 ? Typeface.NORMAL : Typeface.ITALIC);
        textView.setText(text);
        // setTextSize(float) treats its argument as sp, so the pixel size is converted through
        // DisplayUtils.pxToDp before being passed.
        textView.setTextSize(DisplayUtils.pxToDp(getContext(), size));
        textView.setTextColor(color);
        textView.setVisibility(textEnabled ? VISIBLE : GONE);
    }

    private void applyIcon(TypedArray ta, int iconEnabledId, int iconId, ImageView icon) {
        boolean iconEnabled = ta.getBoolean(iconEnabledId, false);
        Drawable sourceIcon = ta.getDrawable(iconId);
        if (sourceIcon != null) {
            icon.setImageDrawable(sourceIcon);
        }

        // The icon shows only when a drawable is given and the flag is true; the flag defaults to
        // false, so a drawable alone stays hidden.
        icon.setVisibility(sourceIcon == null || !iconEnabled ? GONE : VISIBLE);
    }
}
