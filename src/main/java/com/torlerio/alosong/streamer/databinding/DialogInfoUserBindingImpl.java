/*
 * Resolves the portrait user card from an inflated tree rooted in a RelativeLayout: mapBindings
 * walks it once into an eight-slot array, slots 1 to 7 feed DialogInfoUserBinding and slot 0 stays
 * here as the root. With no variables declared, the class only tracks whether the first scheduled
 * bind has run.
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
 * User card binding (portrait); its slot table and casts are identical to
 * DialogInfoUserBindingLandImpl, so a change to one layout's ids needs checking against both.
 */
public class DialogInfoUserBindingImpl extends DialogInfoUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids in slots 1 to 7; the 8 passed to mapBindings is that count plus slot 0 for the
     * root.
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
     * Starts at -1 so the binding is dirty from the first instant; invalidateAll then sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogInfoUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogInfoUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class the layout declares for that id, or a
        // ClassCastException is thrown while the card is built.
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
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock, then asks for a rebind outside it, so
     * hasPendingBindings stays true until executeBindings clears the flag.
     */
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag in one locked step, so an invalidateAll that lands afterwards sets
     * 0x1 again and schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
