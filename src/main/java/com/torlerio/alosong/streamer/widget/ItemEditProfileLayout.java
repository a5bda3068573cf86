/*
 * A compound view that inflates layout_item_edit_profile, an icon next to an EditText, and fills
 * the initial text, hint and icon from XML attributes. Every constructor inflates through
 * applyAttributes, which also captures editText. Two static helpers take the view as their first
 * argument: setEditText writes text only when it differs, and setTextWatcher swaps the single text
 * watcher, so external bindings can keep the field in sync.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ListenerUtil;

import com.torlerio.alosong.streamer.StyleableIds;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import vn.alosong.streamer.app.R;

public class ItemEditProfileLayout extends RelativeLayout {

    /**
     * Assigned in every constructor path; the null checks below cover a layout without
     * edit_content.
     */
    private EditText editText;

    public ItemEditProfileLayout(Context context) {
        super(context);
        init(context);
    }

    public ItemEditProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ItemEditProfileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void init(Context context) {
        applyAttributes(context, null);
    }

    public static void setEditText(ItemEditProfileLayout view, String text) {
        // Skipping equal text avoids setText re-firing the text watcher, which could otherwise
        // loop between watcher and setter.
        if (!text.equals(view.getText())) {
            view.setText(text);
        }
    }

    public static void setTextWatcher(ItemEditProfileLayout view, TextViewBindingAdapter.OnTextChanged
            listener, InverseBindingListener inverseListener) {
        ProfileTextWatcher textWatcher = new ProfileTextWatcher(listener, inverseListener);

        // trackListener stores the new watcher under the view tag R.id.textWatcher and returns the
        // previous one, so repeated calls leave exactly one watcher attached.
        TextWatcher oldTextWatcher = ListenerUtil.trackListener(view.editText, textWatcher, R.id.textWatcher);
        if (oldTextWatcher != null) {
            view.editText.removeTextChangedListener(oldTextWatcher);
        }
        view.editText.addTextChangedListener(textWatcher);
    }

    public String getText() {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public void setOnEditClickListener(OnClickListener onClick) {
        if (editText != null) {
            // Made non-focusable so a tap does not start editing and is delivered to the click
            // listener.
            editText.setFocusable(false);
            editText.setOnClickListener(onClick);
        }
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_edit_profile, this, true);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        editText = view.findViewById(R.id.edit_content);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ItemEditProfileLayout);
            try {
                // Indices: 2 initial text, 0 hint, 1 icon; empty strings leave the layout's own
                // text and hint.
                String titleLabel = a.getString(2);
                if (ObjectUtils.isNotEmpty(titleLabel)) {
                    editText.setText(titleLabel);
                }

                String titleHint = a.getString(0);
                if (ObjectUtils.isNotEmpty(titleHint)) {
                    editText.setHint(titleHint);
                }
                Drawable srcIcon = a.getDrawable(1);
                // Set even when null, which clears any icon from the layout.
                imgIcon.setImageDrawable(srcIcon);
            } catch (Exception ex) {
                // Attribute errors are only printed; the finally block still recycles the array.
                ex.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }
}
