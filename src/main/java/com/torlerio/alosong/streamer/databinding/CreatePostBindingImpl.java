/*
 * Builds the concrete binding for the post screen. A static table maps eight view ids to slots 1
 * to 8 of the array that mapBindings fills, and the private constructor casts each slot to its
 * type and hands it to CreatePostBinding. Slot 0 is kept as the root RelativeLayout. The layout
 * has no variables or observed fields, so the only state is a single dirty bit set by
 * invalidateAll, and executeBindings just clears it.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.alosong.streamer.app.R;

public class CreatePostBindingImpl extends CreatePostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must agree with the indices cast in the private constructor; for
        // example R.id.btnNext is put at 8 and bindings[8] is cast to FloatingActionButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.spinnerContentCategory, 3);
        sViewsWithIds.put(R.id.btnChangePhoto, 4);
        sViewsWithIds.put(R.id.layoutPoster, 5);
        sViewsWithIds.put(R.id.imgPoster, 6);
        sViewsWithIds.put(R.id.btnChoosePhoto, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
    }

    // views
    @NonNull
    private final RelativeLayout rootView;

    public CreatePostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers the root at index 0 plus the eight id slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CreatePostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing in this layout is observed, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[7]
                , (FloatingActionButton) bindings[8]
                , (SimpleDraweeView) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (Spinner) bindings[3]
                , (SwipeRefreshLayout) bindings[1]
                , (EditText) bindings[2]
        );
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first rebind is requested only after every view
        // reference and the root tag are in place.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock makes hasPendingBindings report false
        // afterward; with no bound expressions, no view is touched.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
