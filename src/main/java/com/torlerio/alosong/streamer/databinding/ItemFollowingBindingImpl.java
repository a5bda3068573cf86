/*
 * Binds a following row to a StreamerViewModel held in the base's item field. setItem, also
 * reached through setVariable with id 14, observes the model as local field 0, stores it, marks
 * bit 0x1 and requests a rebind. A change notice with field id 0 sets the same bit via
 * onFieldChange. executeBindings reads the full name, about text and avatar URL and writes them to
 * nameText, subtitleText and the avatar.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.following.StreamerViewModel;
import com.torlerio.alosong.streamer.utils.ViewHelper;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public class ItemFollowingBindingImpl extends ItemFollowingBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public ItemFollowingBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                        sViewsWithIds));
    }

    private ItemFollowingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots 1, 3 and 2 are passed as avatar, nameText and subtitleText, the order that
        // ItemFollowingBinding's constructor declares; the 1 reserves the observable slot that
        // setItem registers.
        super(bindingComponent, root, 1,
                (SimpleDraweeView) bindings[1],
                (TextViewApp) bindings[3],
                (TextViewApp) bindings[2]
        );
        this.avatar.setTag(null);
        // The top view has no base field, so it is stored here; its tag and the other views' tags
        // are cleared before setRootTag attaches the binding.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0, a notice about the whole item, flags the binding and returns true; other
     * field ids return false without touching the flags.
     */
    private boolean onItemChanged(StreamerViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(StreamerViewModel item) {
        // Moves observation to the new item first, so later notices from a replaced item no longer
        // mark this binding dirty.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Pushes the current item's values into the views when they are marked dirty.
     */
    @Override
    protected void executeBindings() {
        // Snapshot of the flags, taken and reset under the lock so that later setItem calls flag a
        // fresh pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemAvatarUrl = null;
        java.lang.String itemFullName = null;
        StreamerViewModel item = this.item;
        java.lang.String itemAbout = null;


        // When item is null, all three values stay null and the views are still written with
        // nulls.
        // Mask 0x3 accepts either an item change (0x1) or a forced rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0 && item != null) {


            itemFullName = item.getFullName();
            itemAbout = item.getAbout();
            itemAvatarUrl = item.getAvatarUrl();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewHelper.setImageUrl(this.avatar, itemAvatarUrl);
            TextViewBindingAdapter.setText(this.nameText, itemFullName);
            TextViewBindingAdapter.setText(this.subtitleText, itemAbout);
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
        // Any other id returns false; a value of a type other than StreamerViewModel throws
        // ClassCastException here.
        if (14 == variableId) {
            setItem((StreamerViewModel) variable);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Called when an observed variable reports a change.
     *
     * @return true if this field change is relevant
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((StreamerViewModel) object, fieldId);
        }
        return false;
    }
}
