/*
 * Connects the pull-to-refresh layout to TopDonorFragment: a pull-down refresh reloads the donor
 * list through the fragment, while load-more fetches nothing and just closes its indicator after
 * 800 ms.
 */
package com.torlerio.alosong.streamer.topdonor;

import android.os.Handler;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

class RefreshListener extends RefreshListenerAdapter {

    final TopDonorFragment fragment;

    RefreshListener(TopDonorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        new Handler().postDelayed(refreshLayout::finishLoadmore, 800);
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.loadDonors();
    }
}
