/*
 * Binds the live chat overlay rooted in a ConstraintLayout: mapBindings fills a seven-slot array,
 * and all seven views, root included, go to LiveChatBaseBinding, so this class keeps no view
 * fields of its own. After tagging the root it requests a first bind, which only clears the dirty
 * flag because the layout declares no variables.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.screen.live.LiveOverlayHeaderView;
import com.torlerio.alosong.streamer.widget.heart.HeartLayout;

import vn.alosong.streamer.app.R;

public class LiveChatBinding extends LiveChatBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Six ids in slots 1 to 6; slot 0 is the root, giving the size 7 passed to mapBindings.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_guideline, 1);
        sViewsWithIds.put(R.id.heart_layout, 2);
        sViewsWithIds.put(R.id.stream_header, 3);
        sViewsWithIds.put(R.id.donor_layout, 4);
        sViewsWithIds.put(R.id.recycler_view_chat_container, 5);
        sViewsWithIds.put(R.id.recycler_view_chat, 6);
    }

    private long mDirtyFlags = -1L;

    public LiveChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiveChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: donor area 4, heart layout 2, guideline 1, chat list 6, chat container 5,
        // root 0, header 3.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (HeartLayout) bindings[2]
            , (Guideline) bindings[1]
            , (RecyclerView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LiveOverlayHeaderView) bindings[3]
            );
        // rootLayout is the base field set by super, so the tag can only be cleared after that
        // call returns.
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
     * Lock-guarded read: 0x1 right after construction means true, 0 after the first
     * executeBindings means false.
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
