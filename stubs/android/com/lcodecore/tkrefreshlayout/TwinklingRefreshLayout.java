package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by Maven Central;
 * it was built on the old support library). A FrameLayout around a scrolling view (the target):
 * <ul>
 * <li>pulling down while the target is at its top moves the header view in; released past the
 * header height it starts a refresh (the header stays, the listener's onRefresh runs), else the
 * header goes back. startRefresh does the same without a gesture; finishRefreshing hides the
 * header again.</li>
 * <li>pulling up while the target is at its bottom starts a load-more once pulled past the header
 * height (the listener's onLoadMore runs) until finishLoadmore. With over-scroll enabled the target
 * follows the pull. There is no footer view.</li>
 * </ul>
 * Heights are in dp. No animations, no auto load-more, no bottom view, no pure-scroll mode.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float density;
    private RefreshListenerAdapter refreshListener;
    private View headerView;
    private View targetView;
    private float headerHeight;
    private float maxHeadHeight;
    private boolean floatRefresh;
    private boolean enableOverScroll;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1 while pulling down for a refresh, -1 while pulling up for a load-more, 0 otherwise. */
    private int pullDirection;
    private float pullOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = 80 * density;
        maxHeadHeight = 120 * density;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** The view shown above the content while pulling down and refreshing. */
    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            removeView(this.headerView);
        }
        this.headerView = headerView;
        headerView.setVisibility(INVISIBLE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
        showHeader(refreshing ? headerHeight : 0);
    }

    /** The scrolling view whose top and bottom decide whether a pull refreshes or loads more. */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /** True: the header is drawn over the content; false: the content is moved down with it. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /** True: the content follows a pull up at its bottom. */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** Height of the header in dp, and the distance a pull must pass to start a refresh or load-more. */
    public void setHeaderHeight(float headerHeightDp) {
        headerHeight = headerHeightDp * density;
        if (headerView != null) {
            headerView.getLayoutParams().height = (int) headerHeight;
            headerView.requestLayout();
        }
        showHeader(refreshing ? headerHeight : 0);
    }

    /** The farthest a pull moves the header, in dp. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = maxHeadHeightDp * density;
    }

    /** Shows the header and calls onRefresh, unless a refresh is already running. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        showHeader(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        moveTarget(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection == 0) {
            pullDirection = pullDirectionFor(ev.getY() - downY);
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pullDirection == 0) {
                    pullDirection = pullDirectionFor(dy);
                }
                if (pullDirection != 0) {
                    pullOffset = Math.min(Math.max(0, dy * pullDirection), maxHeadHeight);
                    if (pullDirection > 0) {
                        showHeader(pullOffset);
                    } else if (enableOverScroll) {
                        moveTarget(-pullOffset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private int pullDirectionFor(float dy) {
        View target = getTarget();
        if (dy > touchSlop && !refreshing && (target == null || !target.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && !loadingMore && (target == null || !target.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void release() {
        boolean passed = pullOffset >= headerHeight;
        if (pullDirection > 0) {
            if (passed) {
                startRefresh();
            } else {
                showHeader(0);
            }
        } else if (pullDirection < 0) {
            moveTarget(0);
            if (passed) {
                loadingMore = true;
                if (refreshListener != null) {
                    refreshListener.onLoadMore(this);
                }
            }
        }
        pullDirection = 0;
        pullOffset = 0;
    }

    /** Moves the header so that offset pixels of it (from its bottom) show below the top edge. */
    private void showHeader(float offset) {
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(offset - headerHeight);
        }
        if (!floatRefresh) {
            moveTarget(offset);
        }
    }

    private void moveTarget(float offset) {
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    private View getTarget() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
