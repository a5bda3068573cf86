/*
 * Main screen after login, with three bottom tabs (live stream setup, profile, settings) and a
 * shared toolbar. On creation it starts gift polling and fetching and announces the login through
 * a local broadcast. It also starts the chat connection service and tags crash reports with the
 * user. On destruction the gift cache and the polling scheduler are stopped again. Each tab keeps
 * its own fragment stack in the base class's tabStacks, which is keyed by currentTab and guarded
 * by stackLock. HomeToolbarListener and onBackPressed both act on the top of the current tab's
 * stack.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.callback.ConnectionListener;
import com.torlerio.alosong.streamer.base.BaseBottomTabActivity;
import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.chat.service.XMPPConnectionService;
import com.crashlytics.android.Crashlytics;
import com.torlerio.alosong.streamer.databinding.MainBaseBinding;
import com.torlerio.alosong.streamer.profile.MyProfileFragment;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.settings.SettingFragment;
import com.torlerio.alosong.streamer.utils.GiftCache;
import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.torlerio.alosong.streamer.utils.PollingScheduler;

import vn.alosong.streamer.app.R;

public class HomeActivity extends BaseBottomTabActivity<MainBaseBinding>
        implements ConnectionListener {

    private void setupTabs() {
        // The tab key is the clicked index as a string ("0", "1", "2"). The key is stored before
        // switching, so currentTab always names the stack that switchTab fills; indexes outside
        // 0–2 change the key but open nothing.
        tabBinding.barBottom.setOnItemClickListener(navigateId -> {
            currentTab = String.valueOf(navigateId);
            switch (navigateId) {
                case 0:
                    switchTab(currentTab, LiveStreamFragment.newInstance());
                    break;
                case 1:
                    switchTab(currentTab, new MyProfileFragment());
                    break;
                case 2:
                    switchTab(currentTab, new SettingFragment());
                    break;
                default:
                    break;
            }
        });

        // set default tab
        switchTab(currentTab, LiveStreamFragment.newInstance());
    }

    private void setupToolbar() {
        tabBinding.toolBar.setOnClickItemIconToolbar(new HomeToolbarListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started here and stopped in onDestroy, so the polling and gift fetching run for as long
        // as this activity lives.
        PollingScheduler.getInstance().start();
        GiftCache.getInstance().fetchGifts();
        // Listeners registered with the local broadcast manager learn that a session has begun.
        Intent intent = new Intent("ACTION_USER_LOGGED_IN");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        startService(new Intent(this, XMPPConnectionService.class));

        trackUser();
    }

    @Override
    protected void onDestroy() {
        GiftCache.getInstance().stop();
        PollingScheduler.getInstance().stop();
        // Shared work is stopped before the base class tears down.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachLayoutListener();
    }

    /**
     * Without a session user, crash reports stay untagged.
     */
    private void trackUser() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        Crashlytics.setUserIdentifier(String.valueOf(userInfo.getId()));
        Crashlytics.setUserName(userInfo.getFullName());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupToolbar();
        setupTabs();
        // This activity registers itself, so onConnected and onDisconnected follow network
        // changes.
        initNetworkReceiver(this);
    }

    @Override
    public void onFragmentPushed(BaseFragment fragment) {
        super.onFragmentPushed(fragment);
        if (!ObjectUtils.isEmpty(fragment)) {
            // The toolbar takes the pushed fragment so it can show that fragment's title and
            // icons.
            tabBinding.toolBar.setData(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        synchronized (stackLock) {
            // When the current tab's stack holds only its root fragment, back leaves the activity;
            // deeper stacks pop one fragment instead. Both cases run under stackLock so the stack
            // size cannot change between the check and the pop.
            if (!ObjectUtils.isEmpty(currentTab) && !ObjectUtils.isEmpty(tabStacks) && tabStacks.get(currentTab).size() == 1) {
                // exit app
                super.onBackPressed();
            } else {
                popFragment();
            }
        }
    }

    @Override
    public void onConnected() {
        // On reconnect the visible fragment re-runs its tab-selected work, for example reloading
        // data that failed while offline.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onTabSelected();
        }
    }

    @Override
    public void onDisconnected() {
    }
}
