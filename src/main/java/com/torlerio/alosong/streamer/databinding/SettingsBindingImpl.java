/*
 * Builds the concrete binding for the settings screen. Six view ids map to slots 1 to 6 of the
 * mapBindings array, and the private constructor casts each slot into SettingsBinding and keeps
 * slot 0 as the root ScrollView. Nothing is bound or observed, so a single dirty bit from
 * invalidateAll is the only state and executeBindings only clears it.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.alosong.streamer.app.R;

public class SettingsBindingImpl extends com.torlerio.alosong.streamer.databinding.SettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order here is not the constructor's parameter order; for example slot 1 holds
        // item_layout_update_info but is passed fourth, as updateInfoLayout.
        sViewsWithIds.put(R.id.item_layout_update_info, 1);
        sViewsWithIds.put(R.id.item_layout_change_password, 2);
        sViewsWithIds.put(R.id.item_layout_language, 3);
        sViewsWithIds.put(R.id.item_terms_and_policies, 4);
        sViewsWithIds.put(R.id.item_layout_logout, 5);
        sViewsWithIds.put(R.id.tvVersion, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootView;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields means no observable object is registered, matching the empty switch
        // in onFieldChange.
        super(bindingComponent, root, 0
            , (com.torlerio.alosong.streamer.widget.ItemLayout) bindings[2]
            , (com.torlerio.alosong.streamer.widget.ItemLayout) bindings[3]
            , (com.torlerio.alosong.streamer.widget.ItemLayout) bindings[5]
            , (com.torlerio.alosong.streamer.widget.ItemLayout) bindings[1]
            , (com.torlerio.alosong.streamer.widget.ItemLayout) bindings[4]
            , (com.torlerio.alosong.streamer.widget.TextViewApp) bindings[6]
            );
        this.rootView = (android.widget.ScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, so the first rebind is requested after the root tag is set.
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
            // Any nonzero value counts as pending; the only bit this class sets is 0x1.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bit is all this pass does, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
