/*
 * Binds the camera screen layout. The static table assigns twelve view ids to slots 1 to 12 of the
 * 13-slot array that mapBindings fills. The private constructor casts each slot to its view type
 * and passes it to CameraBaseBinding in that class's parameter order, not in slot order. No
 * variables are declared or observed, so the binding cycle only sets and clears a single dirty
 * flag.
 */
package com.torlerio.alosong.streamer.databinding;

import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

public class CameraActivityBinding extends CameraBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 12 come from these ids, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.tvDebug, 2);
        sViewsWithIds.put(R.id.overlay_view_pagger, 3);
        sViewsWithIds.put(R.id.btnClose, 4);
        sViewsWithIds.put(R.id.btnFlash, 5);
        sViewsWithIds.put(R.id.btnChangeCamera, 6);
        sViewsWithIds.put(R.id.btnUpdateInfo, 7);
        sViewsWithIds.put(R.id.btnStartLiveStream, 8);
        sViewsWithIds.put(R.id.btnStopLive, 9);
        sViewsWithIds.put(R.id.layout_fragment, 10);
        sViewsWithIds.put(R.id.tool_bar, 11);
        sViewsWithIds.put(R.id.container, 12);
    }
    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x1;
     * executeBindings resets the value to 0.
     */
    private long dirtyFlags = -1;

    public CameraActivityBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes,
                        sViewsWithIds));
    }

    private CameraActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order, so slot 6, the change-camera id, comes
        // first and slot 0, the root, lands in rootLayout. Swapping two entries of the same type,
        // such as two of the five ImageViews, would still compile but would bind the wrong view to
        // a field.
        super(bindingComponent, root, 0,
                (ImageView) bindings[6],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (Button) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[7],
                (GLSurfaceView) bindings[1],
                (FrameLayout) bindings[12],
                (LinearLayout) bindings[10],
                (RelativeLayout) bindings[0],
                (ViewPager) bindings[3],
                (ToolBarApp) bindings[11],
                (TextView) bindings[2]
        );
        // rootLayout holds slot 0, the view passed in as root, so this clears the root's tag
        // before setRootTag attaches the binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * Sets the flag rather than ORing it in, then asks for a rebind, which here only clears that
     * flag again.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Called when an observed variable reports a change; this layout observes none.
     *
     * @return true if this field change is relevant
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
