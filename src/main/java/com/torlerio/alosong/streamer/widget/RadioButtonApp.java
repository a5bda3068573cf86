/*
 * A radio button that applies a FontUtils font chosen by android:textStyle when inflated from XML.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.torlerio.alosong.streamer.widget.font.FontUtils;

public class RadioButtonApp extends AppCompatRadioButton {
    public RadioButtonApp(Context context) {
        // Created in code, the button gets no custom font.
        super(context);
    }

    public RadioButtonApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RadioButtonApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Reads android:textStyle as a raw integer with default 0; the only callers are the
        // constructors that receive an attribute set.
        int fontType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        setTypeface(FontUtils.getFont(context, fontType));
    }
}
