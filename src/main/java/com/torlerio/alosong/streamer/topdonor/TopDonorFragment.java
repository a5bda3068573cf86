/*
 * Shows one tab of a streamer's top donors, either today or all time, chosen by the type argument.
 * newInstance stores the streamer id and type in the arguments, and onCreate reads them back.
 * initViews builds the adapter and the pull-to-refresh layout, and initData starts the first load.
 * loadDonors is also called by RefreshListener on every pull-down. Each response replaces the
 * whole list or shows the empty-state text, and it always ends the refresh and load-more
 * indicators.
 */
package com.torlerio.alosong.streamer.topdonor;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.RecyclerRefreshBinding;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.Donor;
import com.torlerio.alosong.streamer.network.model.DonorType;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.torlerio.alosong.streamer.profile.ViewerProfileFragment;
import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import vn.alosong.streamer.app.R;

public class TopDonorFragment extends NavigableFragment<RecyclerRefreshBinding> {

    /**
     * Holds -1 when the argument is missing.
     */
    private long streamerId;
    /**
     * A DonorType value. TopDonorPagerAdapter passes the tab position here.
     */
    private int type;
    /**
     * Assigned in setupRecyclerView. showDonors dereferences it, so initViews must have run before
     * a response arrives.
     */
    private TopDonorAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top_donor;
    }

    private void showError(Throwable throwable) {
        // Both indicators are stopped, so a failed pull-to-refresh does not leave the spinner
        // running.
        if (binding.refreshLayout != null) {
            binding.refreshLayout.finishRefreshing();
            binding.refreshLayout.finishLoadmore();
        }
        ErrorUtils.handleReadError(getBaseActivity(), throwable);
    }

    final void loadDonors() {
        // A type that matches neither case starts no request.
        switch (type) {
            case DonorType.TAB_TO_DAY:
                StreamerRepository.getInstance().getTopDonorInDay(streamerId)
                        .doOnSubscribe(disposable -> {
                            // The subscription is added to the fragment's disposables so it can be
                            // disposed with the fragment, and the loading indicator appears as
                            // soon as the request starts.
                            disposables.add(disposable);
                            getBaseActivity().showLoading();
                        })
                        .doOnDispose(() -> disposables.cleanUp())
                        .subscribe(response -> {
                                    // The list is shown before the loading indicator is hidden. On
                                    // error the order is reversed, so the indicator is hidden
                                    // before the error is handled.
                                    showDonors(response);
                                    getBaseActivity().hideLoading();
                                },
                                error -> {
                                    getBaseActivity().hideLoading();
                                    showError(error);
                                });
                break;
            case DonorType.TAB_ALL_TIME:
                StreamerRepository.getInstance().getTopDonor(streamerId)
                        .doOnSubscribe(disposable -> {
                            disposables.add(disposable);
                            getBaseActivity().showLoading();
                        })
                        .doOnDispose(() -> disposables.cleanUp())
                        .subscribe(response -> {
                                    showDonors(response);
                                    getBaseActivity().hideLoading();
                                },
                                error -> {
                                    getBaseActivity().hideLoading();
                                    showError(error);
                                });
                break;
        }
    }

    @Override
    public void initData() {
        loadDonors();
    }

    @Override
    public void initViews() {
        setupRecyclerView(binding.recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written in newInstance. A missing id gives -1, and a missing type gives
        // getInt's default of 0.
        streamerId = getArguments().getLong("ARG_STREAMER_ID", -1);
        type = getArguments().getInt("ARG_TYPE");
    }

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static TopDonorFragment newInstance(long streamerId, @DonorType int type) {
        Bundle args = new Bundle();
        args.putLong("ARG_STREAMER_ID", streamerId);
        args.putInt("ARG_TYPE", type);

        TopDonorFragment fragment = new TopDonorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showDonors(DataResponse<Donor> list) {
        // An empty or null response clears the rows, reveals the empty-state text and stops the
        // refresh animations.
        if (ObjectUtils.isNotEmpty(list) && ObjectUtils.isNotEmpty(list.getList())) {
            // Remove all items and then add new list.
            if (adapter != null) {
                adapter.clear();
            }
            // The whole list is replaced on each response rather than appended, so a refresh never
            // duplicates donors.
            adapter.addAll(list.getList());
            binding.textView.setVisibility(View.GONE);
            if (binding.refreshLayout != null) {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
            }
        } else {
            adapter.clear();
            binding.textView.setVisibility(View.VISIBLE);
            binding.refreshLayout.finishRefreshing();
            binding.refreshLayout.finishLoadmore();
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        adapter = new TopDonorAdapter(getContext());
        // Tapping a row opens that donor's viewer profile by id.
        adapter.setOnItemClickListener((donor, position) -> {
            openFragment(ViewerProfileFragment.newInstance(donor.getId()));
        });

        recyclerView.setAdapter(adapter);

        // Set refresh layout
        ProgressLayout headerView = new ProgressLayout(getContext());
        binding.refreshLayout.setHeaderView(headerView);
        binding.refreshLayout.setFloatRefresh(true);
        binding.refreshLayout.setEnableOverScroll(true);
        // The header rests at 140 and can be pulled to a maximum of 240, in the layout's units.
        binding.refreshLayout.setHeaderHeight(140);
        binding.refreshLayout.setMaxHeadHeight(240);
        binding.refreshLayout.setTargetView(recyclerView);
        // The listener keeps a reference to this fragment so that a pull-down can call loadDonors.
        binding.refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }
}
