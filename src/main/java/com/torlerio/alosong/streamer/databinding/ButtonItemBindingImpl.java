/*
 * Builds the button row binding. A static id table maps the icon and title ids to slots 1 and 2 of
 * the array that mapBindings fills from the inflated tree, with slot 0 holding the root. The
 * private constructor casts those slots into the base fields. The layout has no variables or
 * observed fields, so the dirty flag that invalidateAll sets in the constructor only marks one
 * empty binding pass as pending.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class ButtonItemBindingImpl extends ButtonItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_icon_left, 1);
        sViewsWithIds.put(R.id.tv_title_button, 2);
    }
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1;

    public ButtonItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                        sViewsWithIds));
    }

    private ButtonItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextViewApp) bindings[2],
                (RelativeLayout) bindings[0]
        );
        // Clears the tag the root carried through mapping; setRootTag then attaches this binding
        // to the root view.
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
