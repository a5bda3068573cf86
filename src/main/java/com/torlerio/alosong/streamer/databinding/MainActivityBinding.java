/*
 * Binds the main screen. Five ids fill slots 1 to 5 of a six-slot array from mapBindings, and slot
 * 0 is a FrameLayout root that this class keeps in its own field rather than in MainBaseBinding.
 * The other slots are cast and passed to the base constructor in its parameter order. Nothing is
 * bound or observed, so only the dirty flag moves between set and cleared.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.bottom.BottomBar;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

public class MainActivityBinding extends MainBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view carrying the rootLayout id lands in slot 1, so the base rootLayout field is a
        // different view from the root passed to the constructor.
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.bar_bottom, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    // views
    private final FrameLayout root;
    private long dirtyFlags = -1;

    public MainActivityBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                        sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 5, the fragment_container id, is cast to CoordinatorLayout and stored as
        // coordinatorLayout.
        super(bindingComponent, root, 0,
                (BottomBar) bindings[4],
                (CoordinatorLayout) bindings[5],
                (LinearLayout) bindings[3],
                (RelativeLayout) bindings[1],
                (ToolBarApp) bindings[2]
        );
        // Kept here because the base class has no field for the top view.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This layout binds no values; only the pending flags are cleared.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * @return true if any binding is still marked dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
     * Overwrites the flags with 0x1 and asks for a rebind, which only clears that flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Called when an observed variable reports a change; this layout observes none.
     *
     * @return true if this field change is relevant
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
