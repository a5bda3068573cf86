/*
 * Binds a follower row to a SimpleUserViewModel. setData, or setVariable with id 14, registers the
 * model as observed local field 0, stores it, sets dirty bit 0x1 and requests a rebind. A
 * whole-object change notice from the model sets the same bit through onFieldChange and
 * onItemChanged. executeBindings then copies the model's full name, about text and avatar URL into
 * tvName, tvStatus and the avatar.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.following.SimpleUserViewModel;
import com.torlerio.alosong.streamer.utils.ViewHelper;
import com.torlerio.alosong.streamer.widget.TextViewApp;

public class ItemFollowerBindingImpl extends ItemFollowerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null, so mapBindings gets no id table; the constructor still reads slots 0 to 3 from the
     * array it returns.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout root;
    private long dirtyFlags = -1;

    public ItemFollowerBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                        sViewsWithIds));
    }

    private ItemFollowerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1,
                (SimpleDraweeView) bindings[1],
                (TextViewApp) bindings[3],
                (TextViewApp) bindings[2]
        );
        // Each bound view's tag is cleared after its slot is taken, and setRootTag then attaches
        // this binding to the top view.
        this.avatar.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onItemChanged(SimpleUserViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(SimpleUserViewModel data) {
        // Registers the new model under local field 0, replacing any earlier listener, so its
        // change notices arrive at onFieldChange.
        updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces property 14, the id setVariable accepts, then schedules the pass that writes
        // the new model into the views.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Pushes the current user's values into the views when they are marked dirty.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a bit that another thread sets during
        // the view writes is kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataAvatarUrl = null;
        java.lang.String dataFullName = null;
        SimpleUserViewModel data = this.data;
        java.lang.String dataAbout = null;


        // When data is null, the three locals stay null and the views below receive null values.
        // Mask 0x3 covers both bit 0x1 (the model changed) and bit 0x2 (set by invalidateAll).
        if ((dirtyFlags & 0x3L) != 0 && data != null) {


            dataFullName = data.getFullName();
            dataAbout = data.getAbout();
            dataAvatarUrl = data.getAvatarUrl();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewHelper.setImageUrl(this.avatar, dataAvatarUrl);
            TextViewBindingAdapter.setText(this.tvName, dataFullName);
            TextViewBindingAdapter.setText(this.tvStatus, dataAbout);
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
        if (14 == variableId) {
            setData((SimpleUserViewModel) variable);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2, which the 0x3 mask treats like a model change, so the
            // views are written even if data was never set.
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
                return onItemChanged((SimpleUserViewModel) object, fieldId);
        }
        return false;
    }
}
