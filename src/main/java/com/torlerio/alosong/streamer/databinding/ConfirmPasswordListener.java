/*
 * Inverse listener for the confirm-password input. On each text change it reads the input's
 * current text and writes it into the bound model's confirmPassword field, and that set marks bit
 * 0x2 on the binding.
 */
package com.torlerio.alosong.streamer.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

class ConfirmPasswordListener implements androidx.databinding.InverseBindingListener {
    final ChangePasswordBinding binding;
    ConfirmPasswordListener(ChangePasswordBinding binding) {
        this.binding = binding;
    }
    @Override
    public void onChange() {
        String text = TextViewBindingAdapter.getTextString(binding.confirmPasswordInput);
        ChangePasswordViewModel viewModel = binding.viewModel;
        // With no view model bound yet, the typed text is simply dropped.
        if (viewModel != null) {
            ObservableField<String> confirmPassword = viewModel.confirmPassword;
            if (confirmPassword != null) {
                confirmPassword.set(text);
            }
        }
    }
}
