/*
 * Inverse listener for the new-password input. Each text change copies the input's current text
 * into the bound model's newPassword field, and that set marks bit 0x1 on the binding. It does
 * nothing when no model or field is set.
 */
package com.torlerio.alosong.streamer.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

class NewPasswordListener implements androidx.databinding.InverseBindingListener {
    final ChangePasswordBinding binding;
    NewPasswordListener(ChangePasswordBinding binding) {
        this.binding = binding;
    }
    @Override
    public void onChange() {
        String text = TextViewBindingAdapter.getTextString(binding.newPasswordInput);
        ChangePasswordViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            ObservableField<String> newPassword = viewModel.newPassword;
            if (newPassword != null) {
                newPassword.set(text);
            }
        }
    }
}
