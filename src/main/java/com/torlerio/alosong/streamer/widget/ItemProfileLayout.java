/*
 * A compound view that inflates layout_item_profile through data binding and shows a title and an
 * info line. Each constructor path inflates once, fills both texts from XML attributes when
 * present, and the two setters replace them later.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.torlerio.alosong.streamer.StyleableIds;
import com.torlerio.alosong.streamer.databinding.TitleInfoBaseBinding;

import vn.alosong.streamer.app.R;

public class ItemProfileLayout extends RelativeLayout {

    /**
     * Assigned before the attribute check in every constructor path, so setInfo and setTitle can
     * use it after construction.
     */
    private TitleInfoBaseBinding binding;

    public ItemProfileLayout(Context context) {
        super(context);
        init(context);
    }

    public ItemProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ItemProfileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void init(Context context) {
        applyAttributes(context, null);
    }

    public void setInfo(String info) {
        binding.tvInfo.setText(info);
    }

    public void setTitle(String titleStr) {
        binding.tvTitle.setText(titleStr);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_item_profile
                        , this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ItemProfileLayout);
            try {
                // Index 1 is the title and index 0 is the info; a missing attribute yields null,
                // which sets an empty text.
                String title = a.getString(1);
                binding.tvTitle.setText(title);

                String info = a.getString(0);
                binding.tvInfo.setText(info);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                a.recycle();
            }
        }
    }
}
