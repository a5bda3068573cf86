/*
 * Binds a gallery cell. mapBindings fills three slots, with the root in slot 0 and the image and
 * marker ids in slots 1 and 2, and the private constructor passes them to GalleryItemBinding. The
 * base is told there is one observed local field, and onFieldChange routes changes on slot 0 to
 * onItemChanged, which marks the binding dirty for whole-object changes. setVariable accepts no
 * variable, and executeBindings writes nothing to the views.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlerio.alosong.streamer.screen.gallery.GalleryImageViewModel;

import vn.alosong.streamer.app.R;

public class GalleryItemBindingImpl extends GalleryItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.img_selected, 2);
    }
    private long dirtyFlags = -1;

    public GalleryItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                        sViewsWithIds));
    }

    private GalleryItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves one observable slot, local field 0, which onFieldChange handles.
        super(bindingComponent, root, 1,
                (SimpleDraweeView) bindings[1],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[0]
        );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 counts: it sets bit 0x1 and returns true, while any other field id is ignored
     * and returns false.
     */
    private boolean onItemChanged(GalleryImageViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
            // Uses bit 0x2, separate from the 0x1 bit that onItemChanged sets, so the two causes
            // of a rebind stay distinguishable in the flags.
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
            // Slot 0 is the only registered field; any other id falls through to false.
            case 0 :
                return onItemChanged((GalleryImageViewModel) object, fieldId);
        }
        return false;
    }
}
