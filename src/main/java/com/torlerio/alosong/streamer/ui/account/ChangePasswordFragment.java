/*
 * Screen that lets the user change their password, with back and done actions in the toolbar.
 * initViews creates the view model and binds it so the inputs and the model stay in sync, then
 * disables done and watches all three inputs. Each edit re-enables done when the edited input is
 * non-empty. Tapping done validates the model and then either sends the request, reporting through
 * ChangePasswordCallback, or shows the first validation message.
 */
package com.torlerio.alosong.streamer.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.AbstractChangePasswordBinding;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

public class ChangePasswordFragment extends NavigableFragment<AbstractChangePasswordBinding>
        implements TextWatcher {

  private ChangePasswordViewModel viewModel;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_change_password;
  }

  @Override
  public int getIconLeft() {
    return R.drawable.ic_back_48dp;
  }

  @Override
  public String getTitle() {
    return AloSongApp.getInstance().getString(R.string.change_password_title);
  }

  @Override
  public String getTextRight() {
    return AloSongApp.getInstance().getString(R.string.done);
  }

  @Override
  public void initData() {
  }

  private void submitChangePassword() {
    // doOnDispose calls cleanUp on the fragment's disposables if this subscription is disposed.
    // The callback adds its own disposable in onSubscribe.
    viewModel.changePassword()
        .doOnDispose(
            () -> {
              disposables.cleanUp();
            })
        .subscribe(new ChangePasswordCallback(this));
  }

  private void setupInputs() {
    ToolBarApp toolbar = getToolbar();
    if (toolbar != null) {
      toolbar.setTextRightClickable(false);
    }

    binding.oldPasswordInput.addTextChangedListener(this);
    binding.newPasswordInput.addTextChangedListener(this);
    binding.confirmPasswordInput.addTextChangedListener(this);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void showValidationError() {
    MessageDialog messageDialog = new MessageDialog(getContext());
    messageDialog.setMessage(viewModel.getValidationError());
    messageDialog.setPositiveButton(getString(R.string.ok));
    messageDialog.hideButtons();
    messageDialog.show();
  }

  private void showWrongOldPasswordDialog() {
    MessageDialog messageDialog = new MessageDialog(getContext());
    messageDialog.setTitleText(getString(R.string.change_password_error_title));
    messageDialog.setMessage(getString(R.string.change_password_error_old_password));
    messageDialog.hideButtons();
    messageDialog.show();
  }

  /**
   * Validation runs on the client first, so only input that passes every check reaches the
   * repository.
   */
  @Override
  public void onRightClick() {
    super.onRightClick();
    if (viewModel.isValid()) {
      submitChangePassword();
    } else {
      showValidationError();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  /**
   * Only the edited input's length counts, so clearing one field while the others still hold text
   * still disables done.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    ToolBarApp toolbar = getToolbar();
    if (toolbar != null) {
      toolbar.setTextRightClickable(s.length() > 0);
    }
  }

  @Override
  public void initViews() {
    viewModel = new ChangePasswordViewModel();
    binding.setViewModel(viewModel);
    setupInputs();
  }

  void handleError(Throwable e) {
    // A business error with code invalid.old.password gets its own dialog, and every other error
    // goes to the shared write-error handler.
    if (ErrorUtils.isBusinessErrorOfType(e, "invalid.old.password")) {
      showWrongOldPasswordDialog();
    } else {
      ErrorUtils.handleWriteError(getBaseActivity(), e);
    }
  }

  @Override
  public void onLeftClick() {
    super.onLeftClick();
    getActivity().onBackPressed();
  }
}
