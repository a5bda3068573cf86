/*
 * Keeps three password inputs and a ChangePasswordViewModel's three observable strings in sync in
 * both directions. setViewModel and the observed-field callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-reads only the affected
 * fields, re-registers observers and writes text into the inputs. On a full invalidation it also
 * attaches the three inverse listeners, which copy typed text back into the model. The bits are
 * 0x1 newPassword, 0x2 confirmPassword, 0x4 viewModel, 0x8 oldPassword and 0x10 full invalidation.
 */
package com.torlerio.alosong.streamer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

public class ChangePasswordBinding extends AbstractChangePasswordBinding {

    /**
     * There are no included layouts and no id-only lookups, so every slot is filled from views
     * that carry binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRoot;
    // listeners
    private androidx.databinding.InverseBindingListener confirmPasswordListener
            = new com.torlerio.alosong.streamer.databinding.ConfirmPasswordListener(this);
    private androidx.databinding.InverseBindingListener newPasswordListener
            = new com.torlerio.alosong.streamer.databinding.NewPasswordListener(this);
    private androidx.databinding.InverseBindingListener oldPasswordListener
            = new com.torlerio.alosong.streamer.databinding.OldPasswordListener(this);

    /**
     * Collects the tagged views into a four-slot array and hands it to the private constructor:
     * slot 0 is the root, 1 old, 2 new and 3 confirm.
     */
    public ChangePasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four observed local fields: 0 newPassword, 1 confirmPassword, 2 the view model
        // and 3 oldPassword. The array slots are passed in confirm, new, old order to match the
        // parent's parameters.
        super(bindingComponent, root, 4
            , (com.torlerio.alosong.streamer.widget.EditTextApp) bindings[3]
            , (com.torlerio.alosong.streamer.widget.EditTextApp) bindings[2]
            , (com.torlerio.alosong.streamer.widget.EditTextApp) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views now that the views are
        // captured.
        this.confirmPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);

        // setRootTag links the root to this binding, and invalidateAll then queues the first bind.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The field starts with every bit set, but the constructor's invalidateAll replaces that with
     * 0x10 before any bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the state before the first executeBindings, means the views are
        // stale.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 14 is the viewModel variable. Any other id returns false, so the caller
        // knows it was not consumed.
        if (14 == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x10 alone matches every mask in executeBindings:
            // 0x15, 0x16, 0x1c and 0x1f all include it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot numbers given to updateRegistration. Returning true marks the
        // change as one that needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelOldPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPassword, int fieldId) {
        // Only field id 0, which ObservableField.set reports for a whole-value change, sets the
        // bit. Other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelOldPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelOldPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel ViewModel, int fieldId) {
        // For the view model itself, only field id 0 sets bit 0x4. Notifications for a specific
        // property, with other ids, leave the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change arriving mid-bind sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNewPasswordGet = null;
        com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel viewModel1 = viewModel;
        java.lang.String viewModelOldPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
        java.lang.String viewModelConfirmPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldPassword = null;

        // 0x1f is the union of all five bits, so with none set nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is 0x10, 0x4 and 0x1 together, so new-password text reloads on a full
            // invalidation, a new model or a newPassword change. For example, flags of 0x2 skip
            // this block.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel1.newPassword;
                    }
                    // Re-registering slot 0 moves the observer to the current field, or drops it
                    // when the model or the field is null.
                    updateRegistration(0, viewModelNewPassword);


                    if (viewModelNewPassword != null) {
                        // read viewModel.newPassword.get()
                        viewModelNewPasswordGet = viewModelNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel1.confirmPassword;
                    }
                    updateRegistration(1, viewModelConfirmPassword);


                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.get()
                        viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                    }
            }
            // 0x1c is 0x10, 0x8 and 0x4 together. oldPassword owns bit 0x8 because its observer
            // slot is 3, just as slot 0 maps to 0x1, slot 1 to 0x2 and slot 2 to 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel1 != null) {
                        // read viewModel.oldPassword
                        viewModelOldPassword = viewModel1.oldPassword;
                    }
                    updateRegistration(3, viewModelOldPassword);


                    if (viewModelOldPassword != null) {
                        // read viewModel.oldPassword.get()
                        viewModelOldPasswordGet = viewModelOldPassword.get();
                    }
            }
        }
        // A null model or field leaves the getter result null, and setText then receives null.
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelConfirmPasswordGet);
        }
        // Text watchers are attached only on a full invalidation, so the inverse listeners are
        // installed once per invalidateAll rather than on every rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, newPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, null, null, oldPasswordListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelNewPasswordGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.oldPasswordInput, viewModelOldPasswordGet);
        }
    }

    @Override
    public void setViewModel(ChangePasswordViewModel ViewModel) {
        // Registers the new model in slot 2 before storing it, so that its later whole-object
        // notifications set bit 0x4.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding that variable 14 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
