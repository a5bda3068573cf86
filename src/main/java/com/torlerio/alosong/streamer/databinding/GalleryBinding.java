/*
 * Binds a screen layout of a toolbar over a recycler list. It declares no variables, so its
 * binding pass only clears the dirty flags, and all view wiring happens once in the constructor
 * through ToolbarRecyclerBinding.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

public class GalleryBinding extends ToolbarRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers decide the casts below: the toolbar lands in bindings[1] and
     * recycler_gallery in bindings[2], while bindings[0] is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_gallery, 2);
    }
    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public GalleryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ToolbarRecyclerBinding takes the recycler first, so the slots are passed out of id
        // order, 2 before 1.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (ToolBarApp) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find this view; setRootTag then stores the
        // binding on root so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
