/*
 * Routes pull gestures from the refresh layout to a StreamersFragment: pulling down calls refresh,
 * and pulling up calls loadMore only when the fragment's cursor passes the ObjectUtils.isEmpty
 * check.
 */
package com.torlerio.alosong.streamer.following;

import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

class StreamersRefreshListener extends RefreshListenerAdapter {

    final StreamersFragment fragment;

    StreamersRefreshListener(StreamersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // When the check fails, the footer is closed here, since no request is started that would
        // close it.
        if (ObjectUtils.isEmpty(fragment.nextMaxId)) {
            fragment.getBinding().refreshLayout.finishLoadmore();
            return;
        }
        fragment.loadMore();
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // refresh clears the cursor before reloading, unlike initData and onRetry, which call
        // reload directly.
        fragment.refresh();
    }
}
