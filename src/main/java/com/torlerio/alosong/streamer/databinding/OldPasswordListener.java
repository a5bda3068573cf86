/*
 * Inverse listener for the old-password input. Each text change copies the input's current text
 * into the bound model's oldPassword field, and that set marks bit 0x8 on the binding. It does
 * nothing when no model or field is set.
 */
package com.torlerio.alosong.streamer.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

class OldPasswordListener implements androidx.databinding.InverseBindingListener {
    final ChangePasswordBinding binding;
    OldPasswordListener(ChangePasswordBinding binding) {
        this.binding = binding;
    }
    @Override
    public void onChange() {
        String text = TextViewBindingAdapter.getTextString(binding.oldPasswordInput);
        ChangePasswordViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            ObservableField<String> oldPassword = viewModel.oldPassword;
            if (oldPassword != null) {
                oldPassword.set(text);
            }
        }
    }
}
