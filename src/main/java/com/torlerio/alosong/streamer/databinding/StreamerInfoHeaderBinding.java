/*
 * Concrete binding for the streamer info header that locates fourteen views by resource id and
 * hands them to the superclass, with no variables or observed fields. The constructor fills a
 * fifteen-slot array with slot 0 as the root. It casts each slot to its view type and passes the
 * views in the parent's parameter order rather than slot order. invalidateAll sets bit 0x1, and
 * executeBindings only clears it.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import vn.alosong.streamer.app.R;

public class StreamerInfoHeaderBinding extends ViewLiveOverlayHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1 to 14 follow the view ids. The array size of 15 given to mapBindings must
        // exceed the largest slot, 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_header, 1);
        sViewsWithIds.put(R.id.layoutNameContainer, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_name_user, 4);
        sViewsWithIds.put(R.id.live_indicator, 5);
        sViewsWithIds.put(R.id.viewer_indicator, 6);
        sViewsWithIds.put(R.id.tv_follower, 7);
        sViewsWithIds.put(R.id.layoutDonateContainer, 8);
        sViewsWithIds.put(R.id.img_ruby, 9);
        sViewsWithIds.put(R.id.tv_ruby, 10);
        sViewsWithIds.put(R.id.img_right_angle, 11);
        sViewsWithIds.put(R.id.layoutLikeContainer, 12);
        sViewsWithIds.put(R.id.img_like, 13);
        sViewsWithIds.put(R.id.tv_like, 14);
    }
    // views
    private final LinearLayout mRoot;

    public StreamerInfoHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StreamerInfoHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, so the slots appear out of sequence.
        // For example, slot 13 (img_like) comes first and slot 6 (viewer_indicator) comes last,
        // cast to an ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then links the root back to this
        // binding.
        this.mRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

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
     * Replaces any earlier bits with 0x1, so hasPendingBindings stays true until the next
     * executeBindings.
     */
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
