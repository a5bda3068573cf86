/*
 * A ViewPager that moves forward one page every autoScrollTime milliseconds and wraps from the
 * last page back to the first. startAutoScroll sets the state and queues message 1. ScrollHandler
 * delivers that message to onAutoScrollMessage, which advances the page and queues the next tick
 * for as long as autoScrolling stays true. A finger going down pauses the cycle and lifting it
 * resumes with the last delay, and pausedByTouch carries that pause across the two events.
 */
package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class AutoScrollViewPager extends ViewPager {
    private ScrollHandler handler;
    /**
     * The delay between ticks, in milliseconds; startAutoScroll overwrites it and resumeAutoScroll
     * reuses it.
     */
    private long autoScrollTime = 3000;
    private boolean autoScrolling;
    /**
     * Set on ACTION_DOWN while scrolling; stopAutoScroll clears autoScrolling, so without this
     * flag the matching ACTION_UP would not know to resume.
     */
    private boolean pausedByTouch;
    /**
     * With count 3 and current item 2, next is 3, which equals count, so it wraps to 0; with a
     * single page nothing moves.
     */
    private void advancePage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            // An empty or missing adapter clears autoScrolling here, so onAutoScrollMessage does
            // not queue another tick.
            stopAutoScroll();
            return;
        }
        int count = adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + 1;
            if (next == count) {
                setCurrentItem(0);
            } else {
                setCurrentItem(next);
            }
        }
    }

    private static class ScrollHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the pager reachable; if the pager
         * has been collected, the message is dropped.
         */
        private WeakReference<AutoScrollViewPager> pagerRef;

        public ScrollHandler(AutoScrollViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollViewPager pager = pagerRef.get();
            if (pager != null) {
                pager.onAutoScrollMessage(msg);
            }
        }
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOffscreenPageLimit(1);
        // The no-argument Handler binds to the Looper of the thread that constructs the view, so
        // ticks run on that thread.
        handler = new ScrollHandler(this);

    }

    // Message 1 advances to the next page
    private void scheduleNext() {
        // Clearing first keeps at most one tick queued, so calling start or resume repeatedly does
        // not speed up paging.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, autoScrollTime);
    }

    public void onAutoScrollMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The next tick is scheduled after advancing, unless advancePage stopped scrolling.
                advancePage();
                if (autoScrolling) {
                    scheduleNext();
                }
                break;
        }
    }

    public void startAutoScroll(long delayTime) {
        // With no pages it returns without touching autoScrolling or the stored delay.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }

        autoScrollTime = delayTime;
        autoScrolling = true;
        scheduleNext();
    }

    public void resumeAutoScroll() {
        startAutoScroll(autoScrollTime);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeMessages(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sent for every intercepted event, so parent containers never take over a gesture that
        // starts on this pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Touches only pause and resume a pager that was already scrolling; a tap on a pager that
        // was never started does not start it.
        if (autoScrolling || pausedByTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // A child that takes the gesture keeps its UP from onTouchEvent; it comes here.
                pausedByTouch = false;
                resumeAutoScroll();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (autoScrolling || pausedByTouch) {
            // Ends the touch pause when the pager itself consumed the gesture.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                pausedByTouch = false;
                resumeAutoScroll();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setAutoScrollTime(long autoScrollTime) {
        // Changing the delay does not reschedule a queued tick; the new value takes effect at the
        // next scheduleNext.
        this.autoScrollTime = autoScrollTime;
    }
}
