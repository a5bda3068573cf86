package com.torlerio.alosong.streamer.databinding;

// Two-way binding: writes the email field's text back into the view model.
class EmailInputListener implements androidx.databinding.InverseBindingListener {
    final EditProfileBindingImpl binding;

    EmailInputListener(EditProfileBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        java.lang.String text = binding.emailLayout.getText();
        com.torlerio.alosong.streamer.profile.UserProfile viewModel = binding.mViewModel;
        if (viewModel != null) {
            viewModel.setFullName(text);
        }
    }
}
