/*
 * Builds a horizontal bar of equal-width tabs, one per string in the title array, and gives each
 * tab a selected icon and a default icon from the two parallel tables below. Each tab is tagged
 * with its index. A click reads that tag and calls setSelected, which gives only that tab the
 * selected look, notifies the listener, and then stores the position. A tab's enabled state here
 * means "looks selected", not "accepts input". Clickability is controlled separately by
 * setDisabledItems.
 */
package com.torlerio.alosong.streamer.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import vn.alosong.streamer.app.R;

public class BottomBar extends LinearLayout implements View.OnClickListener{

    /**
     * Stays -1 until setSelected first runs. init shows tab 0 as selected but does not change this
     * field.
     */
    private int currentPosition = -1;

    private List<BottomItemView> items = new ArrayList<>();

    /**
     * Indexed in step with the title array and with selectedIconResIds, so the title array must
     * not have more entries than these tables, or init fails with an index error.
     */
    private static final int[] iconResIds = new int[]{
            R.drawable.ic_home,
            R.drawable.ic_user,
            R.drawable.ic_more
    };

    private static final int[] selectedIconResIds = new int[]{
            R.drawable.ic_home_selected,
            R.drawable.ic_user_selected,
            R.drawable.ic_more_selected
    };

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemSelected(int position);
    }

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_bottom_app));
        items.clear();
        String[] titles = getResources().getStringArray(R.array.title_bottom_bar);
        for (int i = 0; i < titles.length ; i++) {
            BottomItemView view = new BottomItemView(context);
            view.setData(titles[i], selectedIconResIds[i], iconResIds[i]);
            view.setTag(i);
            view.setOnClickListener(this);
            // Only the first tab starts with the selected look, and no listener is called at this
            // point.
            view.setEnabled(i == 0);
            // A width of 0 with weight 1 splits the bar evenly; with three titles, each tab gets a
            // third of the width.
            LayoutParams lp = new LayoutParams(0, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            addView(view, lp);
            items.add(view);
        }
    }


    public int getPositionCurrent(){
        return currentPosition;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer index stored in init.
        setSelected((Integer) view.getTag());
    }

    /**
     * Making every tab clickable first means each call replaces the previous disabled set. An
     * out-of-range position throws inside get; the exception is caught and printed, and only that
     * entry is skipped.
     */
    public void setDisabledItems(int[] positions){
        for (BottomItemView view: items) {
            view.setClickable(true);
        }
        for (int i : positions) {
            try {
                items.get(i).setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The position must be between 0 and items.size() - 1; otherwise get throws after every tab
     * has already lost its selected look. The listener runs before currentPosition changes, so
     * getPositionCurrent inside the callback still returns the previous tab.
     */
    public void setSelected(int position){
        for (BottomItemView view: items) {
            view.setEnabled(false);
        }
        items.get(position).setEnabled(true);
        if (listener != null){
            listener.onItemSelected(position);
        }
        currentPosition = position;
    }
}
