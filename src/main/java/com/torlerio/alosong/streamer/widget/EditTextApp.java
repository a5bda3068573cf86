/*
 * An EditText that applies the size_14 text size and, when inflated from XML, a FontUtils font
 * chosen by android:textStyle, plus helpers for reading trimmed input and toggling editability.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.torlerio.alosong.streamer.widget.font.FontUtils;

import vn.alosong.streamer.app.R;

public class EditTextApp extends AppCompatEditText {
    public EditTextApp(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public EditTextApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EditTextApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.size_14));
        if (attrs != null) {
            // Font
            int fontType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
            setTypeface(FontUtils.getFont(context, fontType));
        }
    }

    public String getInputText() {
        return this.getText().toString().trim();
    }

    public void setEditable(boolean editable) {
        // Only focusability changes; click listeners and the text itself stay as they are.
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }
}
