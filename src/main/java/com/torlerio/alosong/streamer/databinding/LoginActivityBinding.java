/*
 * Binds the login screen. Four ids map to slots 1 to 4 of a five-slot array from mapBindings, with
 * slot 0 holding the root. The private constructor hands them to LoginBaseBinding as the login
 * button, the input container, the root and the password and username fields. No value is bound
 * and nothing is observed, so the binding only carries a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.alosong.streamer.app.R;

public class LoginActivityBinding extends LoginBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutInputContainer, 1);
        sViewsWithIds.put(R.id.txtUsername, 2);
        sViewsWithIds.put(R.id.txtPassword, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
    }
    /**
     * Every bit stays set until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public LoginActivityBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                        sViewsWithIds));
    }

    private LoginActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 3 (the txtPassword id) goes to passwordInput and slot 2 (txtUsername) goes to
        // usernameInput, following the base order; swapping the two EditText arguments would still
        // compile.
        super(bindingComponent, root, 0,
                (Button) bindings[4],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[0],
                (EditText) bindings[3],
                (EditText) bindings[2]
        );
        // root here is the base field holding slot 0, not the constructor parameter of the same
        // name that is passed to setRootTag.
        this.root.setTag(null);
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
