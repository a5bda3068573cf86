package com.torlerio.alosong.streamer.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torlerio.alosong.streamer.ui.account.ChangePasswordViewModel;

/**
 * Copies text from the old-password input into viewModel.oldPassword whenever the field changes.
 */
class OldPasswordListener implements androidx.databinding.InverseBindingListener {
    final ChangePasswordBinding binding;
    OldPasswordListener(ChangePasswordBinding binding) {
        this.binding = binding;
    }
    @Override
    public void onChange() {
        String localViewModelOldPasswordGet = TextViewBindingAdapter.getTextString(binding.oldPasswordInput);
        ChangePasswordViewModel viewModel1 = binding.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // A null model or null observable means the edit is silently ignored.
        if ((viewModel1) != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            ObservableField<String> viewModelOldPassword = viewModel1.oldPassword;
            boolean viewModelOldPasswordJavaLangObjectNull = false;
            if ((viewModelOldPassword) != null) {
                viewModelOldPasswordJavaLangObjectNull = true;
            }
            if (viewModelOldPasswordJavaLangObjectNull) {
                viewModelOldPassword.set(localViewModelOldPasswordGet);
            }
        }
    }
}
