/*
 * Binds a refreshable list layout with an empty-state text: a RelativeLayout root holding refresh,
 * recyclerView and tv_no_data. The constructor maps them, hands them to RecyclerRefreshBinding and
 * requests one pass. The layout declares no variables, so that pass only clears the dirty flags.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.widget.TextViewApp;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import vn.alosong.streamer.app.R;

public class RecyclerRefreshEmptyBinding extends RecyclerRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The values are array slots: refresh goes to 1, recyclerView to 2 and tv_no_data to 3, while
     * the root takes 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tv_no_data, 3);
    }
    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecyclerRefreshEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerRefreshEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows RecyclerRefreshBinding's parameters, so tv_no_data becomes the
        // textView field and refresh becomes refreshLayout.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TwinklingRefreshLayout) bindings[1]
            , (TextViewApp) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and schedules executeBindings, so hasPendingBindings is true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, nothing is registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
