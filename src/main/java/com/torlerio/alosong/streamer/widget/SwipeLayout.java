package com.torlerio.alosong.streamer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view can be swiped sideways to reveal a left and a right view. SwipeDragCallback
 * does the clamping and settling; this class lays the three views out side by side and runs the
 * settle animations.
 */
public class SwipeLayout extends ViewGroup {
    static final String TAG = "SwipeLayout";

    /**
     * These are reassigned from the children's gravity on every onLayout, and are null before the
     * first layout.
     */
    View leftView;
    View rightView;
    View mainView;
    // A release faster than this (px/s) carries the view all the way
    float velocityThreshold;
    SwipeListener swipeListener;

    private final ViewDragHelper dragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1f is ViewDragHelper's normal touch slop. The callback clamps and settles
        // against this layout.
        dragHelper = ViewDragHelper.create(this, 1f, new SwipeDragCallback(this));
        // 1500 dp/s converted to px/s for this screen, e.g. 3000 px/s at density 2.
        velocityThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1500,
                getResources().getDisplayMetrics());
    }

    LayoutParams getLayoutParams(View view) {
        return (LayoutParams) view.getLayoutParams();
    }

    /**
     * Settles the released view at targetX; when it gets there and toClamp is set, the listener
     * hears that the clamp on that side was reached.
     */
    void startScrollAnimation(final View view, int targetX, final boolean toClamp, final boolean toRight) {
        // settleCapturedViewAt returns false when the view is already at targetX. Then the clamp
        // notice fires at once, with no animation.
        if (dragHelper.settleCapturedViewAt(targetX, view.getTop())) {
            ViewCompat.postOnAnimation(view, new Runnable() {
                @Override
                public void run() {
                    // This re-posts itself every frame while settling goes on. The listener hears
                    // of the clamp only once, when settling stops.
                    if (dragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(view, this);
                    } else if (toClamp && swipeListener != null) {
                        swipeListener.onSwipeClampReached(SwipeLayout.this, toRight);
                    }
                }
            });
        } else if (toClamp && swipeListener != null) {
            swipeListener.onSwipeClampReached(this, toRight);
        }
    }

    // Moves every child but the dragged one along with it
    void offsetChildren(View skip, int dx) {
        // A zero offset skips both the loop and the redraw.
        if (dx == 0) return;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child != skip) {
                child.offsetLeftAndRight(dx);
            }
        }
        // offsetLeftAndRight moves children without a layout pass, so a redraw is requested here.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so this layout keeps getting the rest of the gesture even when no child
        // consumes it.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measured dimension is the largest child's, resolved against the parent's spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // The main view fills the row at its current offset; the left and right views sit beside it
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Roles are read afresh each pass. Any gravity other than LEFT or RIGHT makes a child the
        // main view; if there are several, the last one wins.
        leftView = null;
        rightView = null;
        mainView = null;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            int gravity = getLayoutParams(child).gravity;
            if (gravity == LayoutParams.LEFT) {
                leftView = child;
            } else if (gravity == LayoutParams.RIGHT) {
                rightView = child;
            } else {
                mainView = child;
            }
        }
        // With no main view nothing is laid out, and the side views keep their old positions.
        if (mainView == null) return;
        int height = b - t;
        // The main view's current left keeps the drag offset across layout passes. E.g. dragged
        // 120 px right, the main view spans 120..120+width and the left view ends at 120.
        int offset = mainView.getLeft();
        // The main view always takes the row's full width, whatever its measured width.
        mainView.layout(offset, 0, offset + (r - l), height);
        if (leftView != null) {
            leftView.layout(offset - leftView.getMeasuredWidth(), 0, offset, height);
        }
        if (rightView != null) {
            rightView.layout(mainView.getRight(), 0, mainView.getRight() + rightView.getMeasuredWidth(), height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params become full-width main views (gravity CENTER).
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are kept, so gravity falls back to CENTER.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * sticky: -1 = own width, -2 = none, else px; clamp: -1 = parent width, -2 = own width, else px;
     * bringToClamp: -1 = off, else px.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int LEFT = -1;
        public static final int CENTER = 0;
        public static final int RIGHT = 1;

        /**
         * LEFT and RIGHT mark the side views; any other value makes a child the main view.
         */
        public int gravity = CENTER;
        int sticky = -1;
        float stickySensitivity = 0.9f;
        int clamp = -2;
        int bringToClamp = -1;

        /**
         * This reads only the standard width and height. gravity, sticky, clamp and bringToClamp
         * keep their defaults unless set in code.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public interface SwipeListener {
        /**
         * Called on the UI thread once a settle ends at a clamp, or at once if the view was
         * already there.
         */
        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }
}
