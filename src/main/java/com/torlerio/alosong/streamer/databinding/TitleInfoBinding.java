/*
 * Binds a title-and-info row: mapBindings fills a three-slot array, and the root from slot 0 plus
 * the two labels all go to TitleInfoBaseBinding. The root's tag is then cleared and this binding
 * recorded on it before a first bind is requested; with no variables, that bind only resets the
 * dirty flag.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class TitleInfoBinding extends TitleInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Two ids in slots 1 and 2, with slot 0 left for the root.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_info, 2);
    }

    private long mDirtyFlags = -1L;

    public TitleInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root from slot 0, info label from 2, title from 1.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextViewApp) bindings[2]
            , (TextViewApp) bindings[1]
            );
        // Uses the base's rootLayout, which exists only once super has returned.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    /**
     * Always false: nothing observable is bound, so no field change can schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
