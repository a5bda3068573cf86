package com.torlerio.alosong.streamer.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

/**
 * Copies text from the new-password input into viewModel.newPassword whenever the field changes.
 */
class NewPasswordListener implements androidx.databinding.InverseBindingListener {
    final ChangePasswordBinding binding;
    NewPasswordListener(ChangePasswordBinding binding) {
        this.binding = binding;
    }
    @Override
    public void onChange() {
        String localViewModelNewPasswordGet = TextViewBindingAdapter.getTextString(binding.newPasswordInput);
        ChangePasswordViewModel viewModel1 = binding.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // A null model or null observable means the edit is silently ignored.
        if ((viewModel1) != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            ObservableField<String> viewModelNewPassword = viewModel1.newPassword;
            boolean viewModelNewPasswordJavaLangObjectNull = false;
            if ((viewModelNewPassword) != null) {
                viewModelNewPasswordJavaLangObjectNull = true;
            }
            if (viewModelNewPasswordJavaLangObjectNull) {
                viewModelNewPassword.set(localViewModelNewPasswordGet);
            }
        }
    }
}
