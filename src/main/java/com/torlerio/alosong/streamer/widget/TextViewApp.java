/*
 * Text view that applies the app's font chosen by the layout's android:textStyle value. Every
 * constructor routes its attributes to applyAttributes. The code-only constructor passes none, so
 * it keeps the default typeface.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlerio.alosong.streamer.widget.font.FontUtils;

public class TextViewApp extends AppCompatTextView {
    public TextViewApp(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public TextViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TextViewApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Font
            int fontType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
            // textStyle is read as a raw int, 0 when absent, and FontUtils maps it to a Typeface
            // that replaces whatever typeface the attribute had set.
            setTypeface(FontUtils.getFont(context, fontType));
        }
    }
}
