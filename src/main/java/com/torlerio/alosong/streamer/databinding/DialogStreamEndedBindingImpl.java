/*
 * Resolves the stream-ended dialog from an inflated tree rooted in a RelativeLayout: mapBindings
 * scans it once into an eight-slot array, the constructor casts seven slots into
 * DialogStreamEndedBinding, then tags the root and requests a first bind. No variables exist, so
 * that bind only resets the dirty flag guarded by this object's lock.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.widget.TextViewApp;

import vn.alosong.streamer.app.R;

/**
 * Binds the stream-ended dialog layout; all seven id'd views go to the base and only the root
 * RelativeLayout stays here.
 */
public class DialogStreamEndedBindingImpl extends DialogStreamEndedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 by layout id, with 0 reserved for the root, hence the size 8 given to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_no_image, 1);
        sViewsWithIds.put(R.id.iv_user, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tv_name_user, 5);
        sViewsWithIds.put(R.id.tv_nb_view, 6);
        sViewsWithIds.put(R.id.close_view, 7);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * Nonzero means a bind is pending; -1 holds until invalidateAll stores 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogStreamEndedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogStreamEndedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in base order: background 1, close 7, avatar 4, user image 2, duration 3, name 5,
        // view count 6.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[7]
            , (SimpleDraweeView) bindings[4]
            , (SimpleDraweeView) bindings[2]
            , (TextViewApp) bindings[3]
            , (TextViewApp) bindings[5]
            , (TextViewApp) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Last step, so the rebind is requested only after every field and the root tag are set.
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
     * No observed fields, so this never reports a change and never triggers a rebind.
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
