package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:tkrefreshlayout,
 * not served by Maven Central). TwinklingRefreshLayout calls onRefresh when a refresh starts (pull
 * down at the top, or startRefresh) and onLoadMore when a load-more starts (pull up at the bottom).
 * The listener ends them with finishRefreshing / finishLoadmore. Both do nothing by default.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
