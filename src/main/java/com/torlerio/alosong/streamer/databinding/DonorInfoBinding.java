/*
 * Binds a donor row rooted in a LinearLayout to CardItemBinding's fields: mapBindings fills a
 * six-slot array, five id'd views go to the CardItemBinding constructor and the root in slot 0
 * stays here. Construction finishes by tagging the root and scheduling a first bind, which only
 * clears the dirty flag since the layout has no variables.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

public class DonorInfoBinding extends CardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5 and slot 0 is the root, so mapBindings is asked for 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_number, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.view_donor_info, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_ruby, 5);
    }
    // views
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DonorInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DonorInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in CardItemBinding's parameter order: avatar 2, number 1, ruby 5, user name 4,
        // donor info 3; the root and slot 3 are both LinearLayout, so those two must not be
        // confused.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[2]
            , (TextViewApp) bindings[1]
            , (TextViewApp) bindings[5]
            , (TextViewApp) bindings[4]
            , (LinearLayout) bindings[3]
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
        // Reads under the lock: 0x1 after construction gives true, 0 after executeBindings gives
        // false.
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
