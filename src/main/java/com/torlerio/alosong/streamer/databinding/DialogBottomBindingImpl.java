/*
 * Resolves the bottom dialog's views from an inflated tree rooted in a RelativeLayout: mapBindings
 * fills a three-slot array, slots 1 and 2 go to DialogBottomBinding and slot 0 is kept as the
 * root. Construction ends by recording the binding on the root and requesting a first bind; from
 * then on the lock-guarded dirty flag is the only state this class changes.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

/**
 * Binds the bottom dialog layout to the two views declared in DialogBottomBinding; it holds no
 * variables, so rebinding only clears the dirty flags.
 */
public class DialogBottomBindingImpl extends DialogBottomBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2, so mapBindings gets a size of 3 with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_item, 1);
        sViewsWithIds.put(R.id.tv_dismiss, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * -1 marks everything dirty before the constructor's invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextViewApp comes first because DialogBottomBinding takes it before the LinearLayout,
        // even though its slot is 2.
        super(bindingComponent, root, 0
            , (TextViewApp) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after slot 0 has been read; setRootTag then attaches this binding
        // to the root view.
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

    /**
     * Reads the flag under the same lock as invalidateAll and executeBindings, so an update made
     * on another thread is seen here.
     */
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
