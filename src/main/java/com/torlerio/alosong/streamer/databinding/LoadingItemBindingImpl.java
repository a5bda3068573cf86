package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the loading row. Only the root is mapped, and nothing is observed or bound.
 */
public class LoadingItemBindingImpl extends LoadingItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public LoadingItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes,
                        sViewsWithIds));
    }

    private LoadingItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 0 means no observable slots exist, so onFieldChange never
        // matches.
        super(bindingComponent, root, 0
        );
        this.root = (RelativeLayout) bindings[0];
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

    public void invalidateAll() {
        synchronized (this) {
            // The flag value only decides what hasPendingBindings reports before the next pass.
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
