/*
 * Shows the signed-in streamer's own profile, loaded through StreamerRepository and bound to a
 * ProfileDetail view model. A reload happens on initData, on tab selection, on swipe and on a tap
 * on the error text. Each successful load posts a UserProfileChangedEvent with this fragment as
 * its source. The fragment also subscribes to that event between onCreate and onDestroy, so edits
 * made elsewhere, such as in UpdateInfoFragment, update the shown profile and toolbar title
 * without a network call.
 */
package com.torlerio.alosong.streamer.profile;

import android.os.Bundle;
import android.view.View;

import com.torlerio.alosong.streamer.SessionManager;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.ProfileBinding;
import com.torlerio.alosong.streamer.event.UserProfileChangedEvent;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.UserInfo;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.torlerio.alosong.streamer.following.FollowersFragment;
import com.torlerio.alosong.streamer.topdonor.TopDonorHostFragment;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.alosong.streamer.app.R;

public class MyProfileFragment extends NavigableFragment<ProfileBinding> implements View.OnClickListener {

    private ProfileDetail profile;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    /**
     * With fromSwipe true the swipe layout already shows its own spinner, so the loading overlay
     * is skipped. doFinally then stops whichever indicator was started, on success or on error.
     * For example, a swipe gives no showLoading call and ends in setRefreshing(false).
     */
    private void refreshProfile(boolean fromSwipe) {
        if (!fromSwipe) {
            showLoading();
        }
        StreamerRepository.getInstance()
                .getMyProfile()
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> {
                    if (!fromSwipe) {
                        hideLoading();
                    } else {
                        binding.refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(
                        streamer -> {
                            showProfile(streamer);
                            // The event carries this fragment as its source, so onMessageEvent
                            // here ignores it while other subscribers take the new profile.
                            EventBus.getDefault().post(new UserProfileChangedEvent(this, streamer));
                        },
                        e -> showError(e));
    }

    private void openFollowing() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            openFragment(FollowersFragment.newInstance(userInfo.getId()));
        }
    }

    private void openRubyBalance() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            openFragment(TopDonorHostFragment.newInstance(userInfo.getId()));
        }
    }

    @Override
    public int getIconRight() {
        return R.drawable.ic_edit_profile;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        openFragment(new UpdateInfoFragment());
    }

    @Override
    public String getTitle() {
        // profile is null until initViews runs, so the title is empty before the view exists.
        return profile == null ? "" : profile.getFullName();
    }

    @Override
    public void initData() {
        refreshProfile(/* fromSwipe */ false);
    }

    @Override
    public void initViews() {
        // profile must exist before any load result or event arrives, since showProfile and
        // onMessageEvent call setProfile on it.
        profile = new ProfileDetail();
        binding.setViewModel(profile);

        binding.errorText.setOnClickListener(this);
        binding.followersContainer.setOnClickListener(this);
        binding.rubyContainer.setOnClickListener(this);

        binding.refreshLayout.setOnRefreshListener(() -> refreshProfile(/* fromSwipe */ true));
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // Reloads every time the tab is selected, so the figures stay current without a swipe.
        refreshProfile(/* fromSwipe */ false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_following:
                openFollowing();
                break;
            case R.id.view_ruby_balance:
                openRubyBalance();
                break;
            case R.id.tv_error:
                refreshProfile(/* fromSwipe */ false);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep the subscription tied to the
        // fragment's whole lifetime, not to its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserProfileChangedEvent event) {
        // Skips events this fragment posted itself and events carrying no profile, so a null
        // Streamer never replaces the bound one.
        if (event.isSource(this) || event.getUserProfile() == null) {
            return;
        }

        profile.setProfile(event.getUserProfile());
        ToolBarApp toolBar = getToolbar();
        if (toolBar != null) {
            toolBar.setTitleApp(profile.getFullName());
        }
    }

    /**
     * Error layout: hides the stats block and shows errorText instead.
     */
    private void showError(Throwable error) {
        binding.profileContainer.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.VISIBLE);
        ErrorUtils.handleReadError(getSafeContext(), error);
    }

    private void showProfile(Streamer streamer) {
        profile.setProfile(streamer);
        // Sets the opposite visibility to showError, so a successful retry after a failure brings
        // the stats back and hides the error text.
        binding.profileContainer.setVisibility(View.VISIBLE);
        binding.errorText.setVisibility(View.GONE);

        ToolBarApp toolBar = getToolbar();
        if (toolBar != null) {
            toolBar.setTitleApp(profile.getFullName());
        }
    }
}
