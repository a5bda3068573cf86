/*
 * Splash screen that waits one second after initViews, then opens HomeActivity when SessionManager
 * reports a login and LoginActivity otherwise, passing true to openActivityOptionalFinish in both
 * cases.
 */
package com.torlerio.alosong.streamer.screen.splash;

import android.os.Handler;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.base.BaseActivity;
import com.torlerio.alosong.streamer.screen.account.LoginActivity;
import com.torlerio.alosong.streamer.screen.home.HomeActivity;

import vn.alosong.streamer.app.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected void initViews() {
        // The Handler is bound to the thread running initViews, and the login state is read when
        // the 1000 ms delay ends.
        new Handler().postDelayed(() -> {
            if (SessionManager.getInstance().isLoggedIn()) {
                openActivityOptionalFinish(HomeActivity.class, true);
            } else {
                openActivityOptionalFinish(LoginActivity.class, true);
            }

        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
