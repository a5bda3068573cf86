/*
 * Lists the streamers a viewer follows in a pull-to-refresh list, fetching pages of 10 through
 * ViewerRepository. The viewer id comes from the arguments built by newInstance. Every load goes
 * through reload, which asks for the page at the nextMaxId cursor: initData and onRetry call it as
 * is, refresh clears the cursor first, and loadMore calls setShowLoadingEnabled(false) before it.
 * showStreamers then replaces or appends rows according to the cursor, and onLoadComplete closes
 * every indicator.
 */
package com.torlerio.alosong.streamer.following;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.RefreshListBinding;
import com.torlerio.alosong.streamer.following.adapter.StreamersAdapter;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.Streamer;
import com.torlerio.alosong.streamer.network.model.request.PageRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.repository.ViewerRepository;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import vn.alosong.streamer.app.R;

public class StreamersFragment extends NavigableFragment<RefreshListBinding> {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_VIEWER_ID = "ARG_VIEWER_ID";

    /**
     * Viewer whose followed streamers are listed; -1 when the key is missing.
     */
    protected long viewerId;

    /**
     * the id from which to start the next page. null if it is the first page.
     */
    protected Long nextMaxId;

    private StreamersAdapter adapter;

    public static StreamersFragment newInstance(long viewerId) {

        Bundle args = new Bundle();
        args.putLong(ARG_VIEWER_ID, viewerId);
        StreamersFragment fragment = new StreamersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        getActivity().onBackPressed();
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.following_streamers);
    }

    @Override
    public int getIconLeft() {
        return R.drawable.ic_back_48dp;
    }

    @Override
    public void initData() {
        // On the first load the cursor is still null, so the fetched page replaces the empty list.
        reload();
    }

    @Override
    public void initViews() {
        adapter = new StreamersAdapter();
        adapter.setClickListener((streamer, position) -> {
        });
        initRecyclerView(getBinding().recyclerView);
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_following;
    }

    public void onRetry() {
        reload();
    }

    /**
     * Loads the page at nextMaxId; a null cursor loads the first page, which replaces the list.
     */
    public void reload() {
        showLoading();
        // doFinally runs onLoadComplete after success, error or disposal, so the header and the
        // footer are both closed whichever gesture started the load.
        ViewerRepository.getInstance().getFollowingStreamers(viewerId,
                new PageRequest(10, nextMaxId))
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> onLoadComplete())
                .subscribe(response -> showStreamers(response),
                        throwable -> ErrorUtils.handleReadError(getContext(), throwable));
    }

    private void showStreamers(DataResponse<Streamer> response) {
        if (response == null || response.getList() == null) return;
        List<StreamerViewModel> viewModels = new ArrayList<>();
        for (Streamer streamer : response.getList()) {
            viewModels.add(new StreamerViewModel(streamer));
        }
        if (nextMaxId == null) {
            adapter.setItems(viewModels);
        } else {
            adapter.appendItems(viewModels);
        }
        // Visibility is decided from the adapter's total count, not from this page, so an empty
        // later page keeps the list visible.
        binding.recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        binding.emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // The cursor is updated last because the replace-or-append check above must see the old
        // value. Example: the first page arrives with the cursor null and replaces the rows, then
        // its next id becomes the cursor and the next loadMore appends.
        nextMaxId = response.getNextMaxId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built by newInstance carry the arguments read here.
        viewerId = getArguments().getLong(ARG_VIEWER_ID, -1);
    }

    /**
     * Fetches the page at the current cursor through reload; StreamersRefreshListener calls this
     * only after checking the cursor.
     */
    protected void loadMore() {
        setShowLoadingEnabled(false);
        reload();
    }

    /**
     * Closes both the refresh header and the load-more footer, because reload serves both gestures
     * and does not record which one started it.
     */
    private void onLoadComplete() {
        hideLoading();
        binding.refreshLayout.finishRefreshing();
        binding.refreshLayout.finishLoadmore();
    }

    /**
     * Clearing the cursor makes reload fetch the first page and makes showStreamers replace the
     * rows.
     */
    protected void refresh() {
        setShowLoadingEnabled(true);
        nextMaxId = null;
        reload();
    }

    /**
     * Same refresh-layout setup as in FollowersFragment, but it installs StreamersRefreshListener.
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
        binding.refreshLayout.setOnRefreshListener(new StreamersRefreshListener(this));
    }
}
