/*
 * Abstract binding for a password-change layout with three text inputs. It exposes the inputs as
 * public final fields and declares the view-model setter, which the concrete binding implements to
 * push model values into those inputs.
 */
package com.torlerio.alosong.streamer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;
import com.torlerio.alosong.streamer.widget.EditTextApp;

public abstract class AbstractChangePasswordBinding extends ViewDataBinding  {

    // views
    public final EditTextApp confirmPasswordInput;
    public final EditTextApp newPasswordInput;
    public final EditTextApp oldPasswordInput;
    // variables
    protected ChangePasswordViewModel viewModel;

    protected AbstractChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditTextApp confirmPasswordInput
        , EditTextApp newPasswordInput
        , EditTextApp oldPasswordInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordInput = confirmPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.oldPasswordInput = oldPasswordInput;
    }
    /**
     * Implementations store the model and schedule a rebind so the inputs show its current values.
     */
    public abstract void setViewModel(ChangePasswordViewModel viewModel);
}
