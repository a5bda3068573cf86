/*
 * A TabLayout that loads a bold font from FontUtils when constructed. After the usual
 * setupWithViewPager, it rebuilds every tab from the adapter's page titles so it can apply that
 * font and the size_14 text size. When no font is loaded, the tabs created by the superclass are
 * left as they are.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.widget.font.FontUtils;
import com.google.android.material.tabs.TabLayout;

import vn.alosong.streamer.app.R;

public class CustomTabLayout extends TabLayout {

    private Typeface typeface;

    public CustomTabLayout(Context context) {
        super(context);
        initFont();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont();
    }

    private void initFont() {
        typeface = FontUtils.getFont(getContext(), Typeface.BOLD);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        if (typeface != null) {
            // Rebuild the tabs from the adapter titles and apply the custom font to each tab text
            this.removeAllTabs();
            // The casts rely on the first child being the strip that holds one view per tab, with
            // each tab view keeping its text view at index 1; any other structure throws
            // ClassCastException.
            ViewGroup vg = (ViewGroup) getChildAt(0);
            PagerAdapter adapter = viewPager.getAdapter();
            int tabsCount = adapter.getCount();
            for (int j = 0; j < tabsCount; j++) {
                Tab tab = this.newTab();
                tab.setText(adapter.getPageTitle(j));
                // The tab is added before its view is read, so the strip already holds a view at
                // index j.
                this.addTab(tab);
                ViewGroup tabViewGroup = (ViewGroup) vg.getChildAt(j);
                AppCompatTextView textView = (AppCompatTextView) tabViewGroup.getChildAt(1);
                // Uses pixel units with getDimension, so size_14 is applied exactly as its
                // resolved pixel value.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));
                textView.setTypeface(typeface, Typeface.BOLD);
            }
        }
    }
}
