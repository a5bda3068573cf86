package com.torlerio.alosong.streamer.databinding;

// Two-way binding: writes the name field's text back into the view model.
class NameInputListener implements androidx.databinding.InverseBindingListener {
    final EditProfileBindingImpl binding;

    NameInputListener(EditProfileBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // The field is read even with no view model, then the value is dropped.
        java.lang.String text = binding.nameLayout.getText();
        com.torlerio.alosong.streamer.profile.UserProfile viewModel = binding.mViewModel;
        if (viewModel != null) {
            viewModel.setAbout(text);
        }
    }
}
