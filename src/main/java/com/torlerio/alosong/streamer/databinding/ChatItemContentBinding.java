/*
 * Binds a chat line layout that declares no variables. The constructor maps the inflated tree into
 * an array, hands the views to ChatItemBaseBinding and schedules a first pass that only clears the
 * dirty flags. No field is observed, so after that pass hasPendingBindings returns false until
 * invalidateAll runs again.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class ChatItemContentBinding extends ChatItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the layout root, which needs
     * no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_content_chat, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatItemContentBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root plus the two ids above, so bindings[1] is item_content_chat
        // and bindings[2] is tv_user_name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatItemContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (TextViewApp) bindings[2]
            );
        this.layoutContainer.setTag(null);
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
            // Any nonzero value marks a rebind as pending; one bit is enough because
            // executeBindings has no views to update.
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
