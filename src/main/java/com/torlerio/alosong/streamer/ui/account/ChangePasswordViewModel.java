/*
 * Holds the three password strings for the change-password form and validates them. The fields
 * start as empty strings. getValidationError returns the message for the first failing rule, or an
 * empty string when all rules pass, and isValid treats that empty result as success.
 * changePassword sends only the old and new passwords to the auth repository.
 */
package com.torlerio.alosong.streamer.ui.account;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;

import io.reactivex.Completable;

import vn.alosong.streamer.app.R;

public class ChangePasswordViewModel extends BaseObservable {

  public ObservableField<String> oldPassword = new ObservableField<>();
  public ObservableField<String> newPassword = new ObservableField<>();
  public ObservableField<String> confirmPassword = new ObservableField<>();
  private AuthRepository authRepository;

  public ChangePasswordViewModel() {
    oldPassword.set("");
    newPassword.set("");
    confirmPassword.set("");
    authRepository = AuthRepository.getInstance();
  }

  public Completable changePassword() {
    return authRepository.changePassword(oldPassword.get(), newPassword.get());
  }

  public String getValidationError() {
    // Checks run in order and stop at the first failure: old empty, old under 6 characters, new
    // under 6, confirm mismatch, then new equal to old. For example, old "secret1" with new "abc"
    // gives the new-password message even if the confirmation also differs.
    if (oldPassword.get().isEmpty()) {
      return AloSongApp.getInstance()
          .getString(R.string.change_password_error_old_password_empty);
    } else if (oldPassword.get().length() < 6) {
      return AloSongApp.getInstance()
          .getString(R.string.change_password_error_old_password_invalid);
    } else if (newPassword.get().length() < 6) {
      return AloSongApp.getInstance()
          .getString(R.string.change_password_error_new_password_invalid);
    } else if (!newPassword.get().equals(confirmPassword.get())) {
      return AloSongApp.getInstance()
          .getString(R.string.change_password_error_confirm_password_invalid);
    } else if (newPassword.get().equals(oldPassword.get())) {
      return AloSongApp.getInstance()
          .getString(R.string.change_password_error_new_password_must_different);
    }

    return "";
  }

  public boolean isValid() {
    return TextUtils.isEmpty(this.getValidationError());
  }
}
