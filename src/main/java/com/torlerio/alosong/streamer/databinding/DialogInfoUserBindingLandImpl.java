/*
 * Resolves the landscape user card from an inflated RelativeLayout tree: one mapBindings pass
 * fills an eight-slot array, the seven id'd views go to DialogInfoUserBinding and the root in slot
 * 0 stays here. Construction then tags the root with this binding and requests a first bind, which
 * only clears the dirty flag since no variables are declared.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.DrawableTextView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

/**
 * User card binding (landscape) with the same ids, slots and view types as
 * DialogInfoUserBindingImpl; both must stay aligned with DialogInfoUserBinding's parameter order.
 */
public class DialogInfoUserBindingLandImpl extends DialogInfoUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are layout ids and values are slot indexes; an id absent from the inflated layout
     * leaves its slot null, and the casts below pass that null on unchanged.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close_dialog, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_about, 4);
        sViewsWithIds.put(R.id.tv_follower, 5);
        sViewsWithIds.put(R.id.tv_ruby, 6);
        sViewsWithIds.put(R.id.tv_share, 7);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * -1 until the constructor's invalidateAll, then 0x1, then 0 once executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public DialogInfoUserBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogInfoUserBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in DialogInfoUserBinding's order: avatar 2, close 1, about 4, follower 5,
        // ruby 6, share 7, name 3.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[2]
            , (ImageView) bindings[1]
            , (TextViewApp) bindings[4]
            , (DrawableTextView) bindings[5]
            , (DrawableTextView) bindings[6]
            , (TextViewApp) bindings[7]
            , (TextViewApp) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root after it is read from slot 0, before setRootTag attaches this
        // binding to it.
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
     * Checked under the lock shared with invalidateAll and executeBindings; right after
     * construction it answers true, after the first bind false.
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

    /**
     * Returns false because no observable field is registered, so no outside change can mark this
     * binding dirty.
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
