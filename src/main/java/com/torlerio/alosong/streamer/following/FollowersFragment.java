/*
 * Shows the followers of one streamer in a pull-to-refresh list, fetching pages of 10 through
 * StreamerRepository. The streamer id is stored in the arguments by newInstance and read back in
 * onCreate. initViews builds the adapter and hands the refresh layout a FollowersRefreshListener;
 * initData then starts a refresh, which leads to reload for the first page, while pulling up leads
 * to loadMore for later pages. nextMaxId is the paging cursor shared by these paths and the
 * listener: null before the first page, then the next id each response returns. Tapping a row
 * opens that user's ViewerProfileFragment.
 */
package com.torlerio.alosong.streamer.following;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.RefreshListBinding;
import com.torlerio.alosong.streamer.following.adapter.FollowersAdapter;
import com.torlerio.alosong.streamer.profile.ViewerProfileFragment;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.SimpleUserModel;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import vn.alosong.streamer.app.R;

public class FollowersFragment extends NavigableFragment<RefreshListBinding> {

    /**
     * Bundle key under which newInstance stores the streamer id and onCreate reads it back.
     */
    private static final String ARG_STREAMER_ID = "ARG_STREAMER_ID";

    /**
     * Streamer whose followers are listed; -1 when the arguments lack the key, and left at 0 when
     * there are no arguments at all.
     */
    protected long streamerId;
    /**
     * Paging cursor: null means no page has been shown since the last reload, otherwise it is the
     * id sent as the start of the next page. It is protected so FollowersRefreshListener, in the
     * same package, can test it.
     */
    protected Long nextMaxId;

    private FollowersAdapter adapter;


    /**
     * Fetches the first page of 10 with a null cursor and shows it. The subscription is kept in
     * disposables so it can be dropped with the fragment, and the refresh header is closed whether
     * the call succeeds or fails.
     */
    final void reload() {
        // Clearing the cursor first makes showFollowers replace the rows instead of appending to
        // them.
        nextMaxId = null;
        StreamerRepository.getInstance().getFollowers(streamerId,
                new PageRequest(10, null))
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> binding.refreshLayout.finishRefreshing())
                .subscribe(response -> {
                            showFollowers(response);
                        },
                        throwable -> ErrorUtils.handleReadError(getContext(), throwable));
    }

    public void showFollowers(DataResponse<SimpleUserModel> response) {
        // A missing response or list leaves the current rows and the cursor untouched.
        if (response == null || response.getList() == null) return;
        // An empty page hides the list and shows the empty text; the cursor is not updated on this
        // path.
        if (response.getList().isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);

        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);

            ArrayList<SimpleUserViewModel> viewModels = new ArrayList<>();
            for (SimpleUserModel followerModel : response.getList()) {
                viewModels.add(new SimpleUserViewModel(followerModel));
            }
            // Example: reload clears the cursor, so its page of 10 replaces the rows, and that
            // page's next id becomes the cursor; any later page reaching here appends instead.
            if (nextMaxId == null) { // first reload
                adapter.setItems(viewModels);
            } else {
                adapter.appendItems(viewModels);
            }
            nextMaxId = response.getNextMaxId();
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        getActivity().onBackPressed();
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.title_fans);
    }

    @Override
    public int getIconLeft() {
        return R.drawable.ic_back_48dp;
    }

    @Override
    public void initData() {
        // Starts the header animation of the refresh layout, whose listener calls reload;
        // initViews must already have installed that listener.
        binding.refreshLayout.startRefresh();
    }

    @Override
    public void initViews() {
        // The adapter must exist before initRecyclerView and before any page arrives, since
        // showFollowers and appendPage write to it.
        adapter = new FollowersAdapter();
        adapter.setClickListener((user, position) -> {
            openProfile(user.getId());
        });
        initRecyclerView(getBinding().recyclerView);
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_following;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            streamerId = getArguments().getLong(ARG_STREAMER_ID, -1);
        }
    }

    /**
     * Fetches the page that starts at nextMaxId and appends it; the load-more footer is closed on
     * success, error or disposal.
     */
    protected void loadMore() {
        // Guards direct calls too, since the listener checks the cursor only through isEmpty.
        if (nextMaxId == null) {
            binding.refreshLayout.finishLoadmore();
            return;
        }
        StreamerRepository.getInstance().getFollowers(streamerId,
                new PageRequest(10, nextMaxId))
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> binding.refreshLayout.finishLoadmore())
                .subscribe(response -> {
                    // The cursor advances before appending, so the next pull asks for the page
                    // after this one.
                    nextMaxId = response.getNextMaxId();
                    appendPage(response);
                }, throwable -> {
                    // On error neither the cursor nor the rows change, so the next pull requests
                    // the same page again.
                    ErrorUtils.handleReadError(getBaseActivity(), throwable);
                });
    }

    /**
     * Wraps each model of a later page in a view model and adds them after the current rows; a
     * null response or list adds nothing.
     */
    private void appendPage(DataResponse<SimpleUserModel> response) {
        if (response == null || response.getList() == null) return;
        List<SimpleUserViewModel> results = new ArrayList<>();
        for (SimpleUserModel userModel : response.getList()) {
            results.add(new SimpleUserViewModel(userModel));
        }
        adapter.appendItems(results);
    }


    /**
     * Puts the streamer id in the arguments so onCreate can read it, including when the fragment
     * is recreated from its saved state.
     */
    public static FollowersFragment newInstance(long streamerId) {
        FollowersFragment fragment = new FollowersFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_STREAMER_ID, streamerId);
        fragment.setArguments(args);
        return fragment;
    }

    public void openProfile(long userId) {
        openFragment(ViewerProfileFragment.newInstance(userId));
    }

    /**
     * Sets up a vertical list and a refresh layout with a progress header, floating refresh,
     * over-scroll, a header height of 140 and a maximum of 240, aimed at the list, then installs
     * the listener that routes pull gestures back to this fragment.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ProgressLayout headerView = new ProgressLayout(getContext());
        binding.refreshLayout.setHeaderView(headerView);
        binding.refreshLayout.setFloatRefresh(true);
        binding.refreshLayout.setEnableOverScroll(true);
        binding.refreshLayout.setHeaderHeight(140);
        binding.refreshLayout.setMaxHeadHeight(240);
        binding.refreshLayout.setTargetView(recyclerView);
        binding.refreshLayout.setOnRefreshListener(new FollowersRefreshListener(this));
    }

}
