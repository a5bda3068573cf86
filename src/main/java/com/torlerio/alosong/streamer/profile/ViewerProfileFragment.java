package com.torlerio.alosong.streamer.profile;

import android.os.Bundle;
import android.view.View;

import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.ViewerProfileBinding;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.Viewer;
import com.torlerio.alosong.streamer.network.repository.ViewerRepository;
import com.torlerio.alosong.streamer.following.StreamersFragment;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

import vn.alosong.streamer.app.R;

/**
 * Profile of another user, selected by the id passed to newInstance. Data loads from initViews,
 * and initData stays empty.
 */
public class ViewerProfileFragment extends NavigableFragment<ViewerProfileBinding> implements View.OnClickListener {
    /**
     * Stays -1 unless onCreate finds ARG_USER_ID in the arguments.
     */
    protected long userId = -1;

    protected ViewerProfile viewModel;

    protected String fullName;

    public ViewerProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public String getTitle() {
        // viewModel is null before initViews, so the title is empty until then.
        return viewModel == null ? "" : viewModel.getFullName();
    }

    /**
     * The id is stored under ARG_USER_ID, which onCreate reads back; this is the way to pass the
     * user to show.
     */
    public static ViewerProfileFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("ARG_USER_ID", userId);
        ViewerProfileFragment fragment = new ViewerProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewer_profile;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getIconLeft() {
        return R.drawable.ic_back_48dp;
    }

    @Override
    public void initViews() {
        viewModel = new ViewerProfile();
        binding.setViewModel(viewModel);

        binding.layoutFollowing.setOnClickListener(this);
        binding.layoutProfile.setOnClickListener(this);

        // A swipe uses refreshProfile, which keeps the current layout and only stops the spinner
        // when done.
        binding.swipeRefresh.setOnRefreshListener(this::refreshProfile);

        loadProfile();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_following:
                openFollowing();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set, as newInstance does, because getArguments is used without a null
        // check.
        userId = bundle.getLong("ARG_USER_ID", -1);
    }

    /**
     * A full load shows the loading overlay and switches to the error layout on failure.
     * refreshProfile, by contrast, only reports the error.
     */
    public void loadProfile() {
        showLoading();

        ViewerRepository.getInstance()
                .getViewerProfile(userId)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> hideLoading())
                .subscribe(
                        this::showViewer,
                        e -> showError(e));
    }

    public void openFollowing() {
        openFragment(StreamersFragment.newInstance(userId));
    }

    public void refreshProfile() {
        // Fetches the same profile as loadProfile. Failures leave the shown profile and layout as
        // they are.
        ViewerRepository.getInstance()
                .getViewerProfile(userId)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> binding.swipeRefresh.setRefreshing(false))
                .subscribe(
                        this::showViewer,
                        e -> ErrorUtils.handleReadError(getContext(), e));
    }

    private void showError(Throwable error) {
        // Hides the ruby block and shows tvError. showViewer reverses both on the next success.
        binding.layoutRuby.setVisibility(View.GONE);
        binding.tvError.setVisibility(View.VISIBLE);
        ErrorUtils.handleReadError(getSafeContext(), error);
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void showViewer(Viewer viewer) {
        // A null result keeps the current view model and layout unchanged.
        if (viewer == null) {
            return;
        }
        fullName = viewer.getFullName();
        viewModel.setViewer(viewer);
        binding.layoutRuby.setVisibility(View.VISIBLE);
        binding.tvError.setVisibility(View.GONE);
        ToolBarApp toolBar = getToolbar();
        if (toolBar != null) {
            // Runs after setViewer, so getTitle returns the loaded full name by the time the
            // toolbar receives this fragment.
            toolBar.setData(this);
        }
    }
}
