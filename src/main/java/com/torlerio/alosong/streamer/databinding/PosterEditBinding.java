/*
 * Binds the poster editing screen: a RelativeLayout root holding a title field, a change-photo
 * button, a poster image inside a ConstraintLayout and a save button. The constructor maps the
 * five ids into slots 1 to 5, passes the views to PhotoPickerBinding and schedules one pass. With
 * no variables declared, that pass only clears the dirty flags.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.alosong.streamer.app.R;

public class PosterEditBinding extends PhotoPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is the slot the view takes in the bindings array; the casts in the private
     * constructor rely on these exact numbers, so changing one means changing its cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.btnChangePhoto, 2);
        sViewsWithIds.put(R.id.layoutPoster, 3);
        sViewsWithIds.put(R.id.imgPoster, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }
    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PosterEditBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root at slot 0 plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PosterEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // PhotoPickerBinding's parameter order differs from the slot order, so the slots go in as
        // 2, 5, 4, 3, 1; passing 0 declares no observed fields.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (FloatingActionButton) bindings[5]
            , (SimpleDraweeView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (EditText) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
