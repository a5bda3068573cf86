/*
 * Routes pull gestures from the refresh layout to a FollowersFragment: pulling down calls reload,
 * and pulling up calls loadMore only when the cursor passes the ObjectUtils.isEmpty check;
 * otherwise the footer is closed at once, since no request would close it.
 */
package com.torlerio.alosong.streamer.following;

import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

class FollowersRefreshListener extends RefreshListenerAdapter {

    final FollowersFragment fragment;

    FollowersRefreshListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        if (ObjectUtils.isEmpty(fragment.nextMaxId)) {
            fragment.getBinding().refreshLayout.finishLoadmore();
            return;
        }
        fragment.loadMore();
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.reload();
    }
}
