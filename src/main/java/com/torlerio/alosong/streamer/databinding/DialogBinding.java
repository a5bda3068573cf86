/*
 * Binds a dialog layout rooted in a LinearLayout: mapBindings walks the inflated tree once into a
 * six-slot array, the five id'd views go to DialogBaseBinding and slot 0 stays here as the root.
 * No variables are declared, so a rebind has nothing to set and only clears the dirty flag.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class DialogBinding extends DialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per id; 0 is taken by the root, so ids use 1 to 5 and the array passed to
     * mapBindings has length 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1; executeBindings
     * returns it to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed DialogBaseBinding's parameter order: cancel 3, confirm 5, message 2, title 1,
        // divider 4.
        super(bindingComponent, root, 0
            , (TextViewApp) bindings[3]
            , (TextViewApp) bindings[5]
            , (TextViewApp) bindings[2]
            , (TextViewApp) bindings[1]
            , (View) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // True from construction until the first executeBindings, e.g. flags 0x1 give true and 0
        // gives false.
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
