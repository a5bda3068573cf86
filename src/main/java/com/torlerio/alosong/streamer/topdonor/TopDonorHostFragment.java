/*
 * Hosts the top-donor screen for one streamer as a tab bar over a view pager with one
 * TopDonorFragment per tab. The streamer id comes in through the arguments, is read in onCreate
 * and is passed to the pager adapter. initData builds the pager first and the tabs second, because
 * the tabs take their titles from the pager's adapter. The left toolbar icon acts as back.
 */
package com.torlerio.alosong.streamer.topdonor;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.TabPagerBinding;

import vn.alosong.streamer.app.R;

public class TopDonorHostFragment extends NavigableFragment<TabPagerBinding> {

    private TopDonorPagerAdapter pagerAdapter;
    private long streamerId;

    private void setupTabs() {
        // Set tab layout style
        getBinding().tabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundAppGrey));
        // Unselected tab titles are black, and the selected title matches the indicator's primary
        // color.
        getBinding().tabLayout.setTabTextColors(Color.BLACK, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        getBinding().tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // This fills the tabs from the pager adapter's page titles, so the adapter must already be
        // set.
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    private void setupPager() {
        pagerAdapter = new TopDonorPagerAdapter(getChildFragmentManager(), getContext(), streamerId);
        getBinding().viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getIconLeft() {
        return R.drawable.ic_back_48dp;
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.title_top_donor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top_donor_host;
    }

    @Override
    public void initViews() {
    }

    /**
     * The pager is built before the tabs, because setupWithViewPager reads the adapter that
     * setupPager installs.
     */
    @Override
    public void initData() {
        // Create pager
        setupPager();

        // Create Tab layout
        setupTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds -1 when the argument is missing. It is passed on unchanged to every tab.
        streamerId = getArguments().getLong("ARG_STREAMER_ID", -1);
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Runs the base class's handling first, then performs a normal back navigation.
        getActivity().onBackPressed();
    }

    public static TopDonorHostFragment newInstance(long streamerId) {
        Bundle args = new Bundle();
        args.putLong("ARG_STREAMER_ID", streamerId);

        TopDonorHostFragment fragment = new TopDonorHostFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
