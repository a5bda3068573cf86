/*
 * Login screen that checks both fields are filled, requests OAuth tokens, stores them in the
 * session, then fetches the user info. Only users allowed to go live on mobile are let into the
 * home screen. Any other user has the session cleared and sees a failure dialog. While the soft
 * keyboard shows, the input container's bottom margin animates to the keyboard height, and it
 * animates back to zero when the keyboard hides.
 */
package com.torlerio.alosong.streamer.screen.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.base.BaseActivity;
import com.torlerio.alosong.streamer.databinding.LoginBaseBinding;
import com.torlerio.alosong.streamer.network.ApiException;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.AuthenticationInfo;
import com.torlerio.alosong.streamer.network.repository.AuthRepository;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;

import vn.alosong.streamer.app.R;

public class LoginActivity extends BaseActivity<LoginBaseBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        binding.btnLogin.setOnClickListener(this);
    }

    private void attemptLogin() {
        // Loading is shown before validation, so each early return below must hide it again.
        showLoading();
        String accountInput = binding.usernameInput.getText().toString();
        String password = binding.passwordInput.getText().toString();

        if (TextUtils.isEmpty(accountInput)) {
            showMessageDialog(getResources().getString(R.string.login_message_username_required));
            hideLoading();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showMessageDialog(getResources().getString(R.string.login_message_password_required));
            hideLoading();
            return;
        }

        // doFinally sits on the token request, so hideLoading runs when that request ends or is
        // disposed, before the user-info request finishes. The chain is added to disposables so it
        // can be disposed with the rest.
        disposables.add(AuthRepository.getInstance().login(accountInput, password)
                .doFinally(this::hideLoading)
                .flatMap(tokenInfo -> {
                    AuthenticationInfo authInfo = new AuthenticationInfo();
                    authInfo.setAccessToken(tokenInfo.getAccessToken());
                    authInfo.setRefreshToken(tokenInfo.getRefreshToken());
                    authInfo.setExpiresDate(tokenInfo.getExpiresDate());
                    authInfo.setTokenType(tokenInfo.getTokenType());
                    // Tokens are saved before the user-info request is issued, so the session
                    // already holds them when that request runs.
                    SessionManager.getInstance().saveAuthInfo(authInfo);
                    return AuthRepository.getInstance().getUserInfoWhenLogin();
                }).subscribe(userInfo -> {
                    // A user who cannot go live on mobile is logged out again: the tokens just
                    // saved are cleared and only a dialog is shown.
                    if (userInfo.isCanLiveOnMobile()) {
                        SessionManager.getInstance().saveUserInfo(userInfo);
                        goToHome();
                    } else {
                        SessionManager.getInstance().clearSession();
                        showMessageDialog(getString(R.string.login_message_login_failed));
                    }
                }, this::handleLoginError));
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and the ones below it in the task, so Back from home
        // does not return to login.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void onClick(View v) {
        attemptLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachLayoutListener();
    }

    /**
     * Animates the bottom margin from its current value to offset. The delta passed is startMargin
     * minus offset, so the margin ends equal to offset. Starting from 0 with a 700-pixel keyboard,
     * the delta is -700 and the margin ends at 700.
     */
    private void animateBottomMargin(int offset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.layoutInputContainer.getLayoutParams();
        int startMargin = params.bottomMargin;

        Animation a = new BottomMarginAnimation(this, startMargin, startMargin - offset);
        a.setDuration(300);
        binding.layoutInputContainer.startAnimation(a);
    }

    @Override
    protected void onKeyboardHeightChanged(int height) {
        super.onKeyboardHeightChanged(height);
        animateBottomMargin(height);
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        animateBottomMargin(0);
    }

    private void showMessageDialog(String content) {
        MessageDialog modalDialog = new MessageDialog(this);
        modalDialog.setTitleText(getString(R.string.message));
        modalDialog.setMessage(content);
        modalDialog.setPositiveButton(getResources().getString(R.string.ok));
        modalDialog.hideButtons();
        modalDialog.show();
    }

    private void handleLoginError(Throwable e) throws Exception {
        // Invalid credentials get their own message, and any other error goes to the shared
        // ErrorUtils.handleWriteError handler.
        if (e instanceof ApiException && ((ApiException)e).getType() == ApiException.Type.INVALID_USER_CREDENTIALS) {
            showMessageDialog(getResources().getString(R.string.login_message_invalid_credential));
        } else {
            ErrorUtils.handleWriteError(this, e);
        }
    }

}
