/*
 * Drives horizontal swiping of a SwipeLayout through ViewDragHelper. Every drag is captured, and
 * positions are clamped so the left or right side view stops at its configured clamp. Each move
 * shifts the other children and reports sticky edges being crossed. On release, the net movement
 * since capture and the fling velocity choose between a fling to the far limit, reporting a
 * reached clamp, snapping to a sticky width, or a fallback animation. lastLeft is the only state:
 * it is set at capture and read at release.
 */
package com.torlerio.alosong.streamer.widget;

import android.util.Log;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeLayout layout;
    /**
     * Read by onViewReleased to measure the net drag since tryCaptureView.
     */
    private int lastLeft;

    SwipeDragCallback(SwipeLayout layout) {
        super();
        this.layout = layout;
    }

    /**
     * Maps sticky to a pixel width: -1 gives the view's own width, -2 is passed back unchanged so
     * callers can skip sticky checks, and any other value is used as it is.
     */
    private int getChildWidth(View dragView) {
        SwipeLayout.LayoutParams layoutParams = layout.getLayoutParams(dragView);
        if (layoutParams.sticky == -2) {
            return -2;
        } else if (layoutParams.sticky == -1) {
            return dragView.getWidth();
        } else {
            return layoutParams.sticky;
        }
    }

    /**
     * Returns the largest left allowed when moving right; dx here is the proposed left, not a
     * delta. With no left view, the main view stops at 0 and any other view at the layout width.
     * Otherwise the cap adds to the current left the distance remaining until the left view's
     * right edge reaches the layout width (-1), its left edge reaches 0 (-2), or its right edge
     * reaches clamp pixels. Example: width 1080, left view right 300 and dragged left 300 give a
     * cap of 1080.
     */
    private int clampRight(View dragView, int dx) {
        if (layout.leftView == null) {
            return Math.min(dx, (dragView == layout.mainView ? 0 : layout.getWidth()));
        } else {
            SwipeLayout.LayoutParams lp = layout.getLayoutParams(layout.leftView);
            switch (lp.clamp) {
                case -1:
                    return Math.min(dx, layout.getWidth() + dragView.getLeft() - layout.leftView.getRight());
                case -2:
                    return Math.min(dx, dragView.getLeft() - layout.leftView.getLeft());
                default:
                    return Math.min(dx, dragView.getLeft() - layout.leftView.getRight() + lp.clamp);
            }
        }
    }

    // Clamps the horizontal drag position depending on the drag direction
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // A dx of 0 falls through to clampLeft.
        if (dx > 0) {
            return clampRight(child, left);
        } else {
            return clampLeft(child, left);
        }
    }

    // Captures any view and remembers where the drag started
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        lastLeft = child.getLeft();
        return true;
    }

    /**
     * Both -1 and -2 treat the right view as open once its right edge is within the layout width;
     * any other clamp needs the view's left edge plus clamp pixels to be within the width.
     */
    private boolean isRightViewOpen(SwipeLayout.LayoutParams lp) {
        if (layout.rightView == null) {
            return false;
        }

        switch (lp.clamp) {
            case -1:
                return layout.rightView.getRight() <= layout.getWidth();
            case -2:
                return layout.rightView.getRight() <= layout.getWidth();
            default:
                return (layout.rightView.getLeft() + lp.clamp) <= layout
                        .getWidth();
        }
    }

    // Horizontal drag range
    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getWidth();
    }

    /**
     * Mirror of clampRight, giving the smallest left allowed when moving left, again with dx as
     * the proposed left. Without a right view, the main view stops at 0 and any other view at
     * minus its own width. Otherwise the floor is where the right view's left edge reaches 0 (-1),
     * its right edge reaches the layout width (-2), or its left edge sits clamp pixels inside the
     * width.
     */
    private int clampLeft(View dragView, int dx) {
        if (layout.rightView == null) {
            return Math.max(dx, (dragView == layout.mainView ? 0 : -dragView.getWidth()));
        } else {
            SwipeLayout.LayoutParams lp = layout.getLayoutParams(layout.rightView);
            switch (lp.clamp) {
                case -1:
                    return Math.max(dragView.getLeft() - layout.rightView.getLeft(), dx);
                case -2:
                    return Math.max(dx, layout.getWidth() - layout.rightView.getLeft()
                            + dragView.getLeft() - layout.rightView.getWidth());
                default:
                    return Math.max(dx, layout.getWidth() - layout.rightView.getLeft()
                            + dragView.getLeft() - lp.clamp);
            }
        }
    }

    // Called when the dragged view is released
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {

        Log.d(SwipeLayout.TAG, "VELOCITY " + xvel + "; THRESHOLD " + layout.velocityThreshold);


        // Net horizontal movement since capture; a release with no net movement starts no
        // animation at all.
        int deltaLeft = releasedChild.getLeft() - lastLeft;
        if (deltaLeft == 0) return;
        boolean settleResult = false;

        // The direction of movement picks the settle side unless the fling points the other way,
        // in which case the velocity wins. The settle method on that opposite side then skips its
        // branches that are guarded by direction.
        if (deltaLeft > 0) {
            if (xvel >= 0) {
                settleResult = settleRight(releasedChild, deltaLeft, xvel);
            } else {
                settleResult = settleLeft(releasedChild, deltaLeft, xvel);
            }
        } else if (deltaLeft < 0) {
            if (xvel <= 0) {
                settleResult = settleLeft(releasedChild, deltaLeft, xvel);
            } else {
                settleResult = settleRight(releasedChild, deltaLeft, xvel);
            }
        }

        // Runs only when the chosen settle method declined, and passes the drag direction as the
        // last argument.
        if (!settleResult) {
            layout.startScrollAnimation(releasedChild, releasedChild.getLeft() - layout.mainView.getLeft(),
                    false, deltaLeft > 0);
        }
    }

    /**
     * Returns true once it has started an animation or reported the clamp, so onViewReleased skips
     * its fallback.
     */
    private boolean settleRight(View releasedChild, int deltaLeft, float xvel) {

        // if quick speed, then extend the drop to the end (or to the border dp)
        if (xvel > layout.velocityThreshold) {
            // A fling to the right ends at the released view's offset from the main view when the
            // main view sits left of 0, and otherwise at the layout width; clampRight then caps
            // that target. Example: flinging the main view from -150 gives a target of 0.
            int finalLeft = layout.mainView.getLeft() < 0 ?
                    releasedChild.getLeft() - layout.mainView.getLeft() : layout.getWidth();
            boolean hasQuickDrop = layout.mainView.getLeft() < 0;
            layout.startScrollAnimation(releasedChild, clampRight(releasedChild, finalLeft),
                    !hasQuickDrop, true);
            return true;
        }

        if (layout.leftView == null) {
            layout.startScrollAnimation(releasedChild, releasedChild.getLeft() - layout.mainView.getLeft(),
                    false, true);
            return true;
        }

        final SwipeLayout.LayoutParams lp = layout.getLayoutParams(layout.leftView);

        // An already open left view only triggers the listener; returning true prevents any
        // animation.
        if ((deltaLeft > 0 && xvel >= 0) && isLeftViewOpen(lp)) {
            if (layout.swipeListener != null) {
                layout.swipeListener.onSwipeClampReached(layout, true);
            }
            return true;
        }

        // Once the left view's right edge is past bringToClamp, a slow drag is finished like a
        // fling, with true as the third argument.
        if ((deltaLeft > 0 && xvel >= 0) && lp.bringToClamp != -1
                && layout.leftView.getRight() > lp.bringToClamp) {
            int finalLeft = layout.mainView.getLeft() < 0 ?
                    releasedChild.getLeft() - layout.mainView.getLeft() : layout.getWidth();
            layout.startScrollAnimation(releasedChild, clampRight(releasedChild, finalLeft), true, true);
            return true;
        }

        if (lp.sticky != -2) {
            int childWidth = lp.sticky == -1 ? layout.leftView.getWidth() : lp.sticky;

            // Example: a width of 200 and a sensitivity of 0.5 give a threshold of 100, so a main
            // view left between 100 and 300 snaps; when the main view itself is released, its
            // target is 200.
            float parallaxDragThreshold = childWidth * lp.stickySensitivity;

            if (isBetween(-parallaxDragThreshold, parallaxDragThreshold, layout.mainView.getLeft() - childWidth)) {
                // True when the snap width equals how far the clamp lets the left view open.
                final boolean isPeekingOut = (lp.clamp == -2 && childWidth == layout.leftView.getWidth())
                        || lp.clamp == childWidth
                        || (lp.clamp == -1 && childWidth == layout.getWidth());
                layout.startScrollAnimation(releasedChild,
                        releasedChild.getLeft() - layout.mainView.getLeft() + childWidth, isPeekingOut, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Open means the left view's right edge has reached the limit its clamp sets: the layout
     * width, its own width, or clamp pixels.
     */
    private boolean isLeftViewOpen(SwipeLayout.LayoutParams lp) {
        if (layout.leftView == null) {
            return false;
        }

        switch (lp.clamp) {
            case -1:
                return layout.leftView.getRight() >= layout.getWidth();
            case -2:
                return layout.leftView.getRight() >= layout.leftView.getWidth();
            default:
                return layout.leftView.getRight() >= lp.clamp;
        }
    }

    // Called when the dragged view moves; reports sticky edges being crossed
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.offsetChildren(changedView, dx);

        // Without a listener the children still move, but no edge events are computed.
        if (layout.swipeListener == null) {
            return;
        }

        // Each check compares a side view's edge now with its value dx earlier, to detect a
        // crossing within this single move.
        if (dx > 0) {

            if (layout.leftView != null) {
                int childWidth = getChildWidth(layout.leftView);
                // Example: sticky width 200 and a left view right edge moving from 190 to 210 with
                // dx 20 give 10 now and -10 before, so onLeftStickyEdge(true) fires once.
                if (childWidth != -2 && layout.leftView.getRight() - childWidth > 0
                        && layout.leftView.getRight() - childWidth - dx <= 0) {
                    layout.swipeListener.onLeftStickyEdge(layout, true);
                }
            }
            if (layout.rightView != null) {
                int childWidth = getChildWidth(layout.rightView);
                if (childWidth != -2
                        && layout.rightView.getLeft() + childWidth > layout.getWidth()
                        && layout.rightView.getLeft() + childWidth - dx <= layout.getWidth()) {
                    layout.swipeListener.onRightStickyEdge(layout, true);
                }
            }

        } else if (dx < 0) {

            if (layout.leftView != null) {
                int childWidth = getChildWidth(layout.leftView);
                if (childWidth != -2 && layout.leftView.getRight() - childWidth <= 0
                        && layout.leftView.getRight() - childWidth - dx > 0) {
                    layout.swipeListener.onLeftStickyEdge(layout, false);
                }
            }
            if (layout.rightView != null) {
                int childWidth = getChildWidth(layout.rightView);
                if (childWidth != -2
                        && layout.rightView.getLeft() + childWidth <= layout.getWidth()
                        && layout.rightView.getLeft() + childWidth - dx > layout.getWidth()) {
                    layout.swipeListener.onRightStickyEdge(layout, false);
                }
            }
        }
    }

    /**
     * Mirror of settleRight for leftward releases: it compares the negated velocity with the same
     * threshold and uses clampLeft for its targets.
     */
    private boolean settleLeft(View releasedChild, int deltaLeft, float xvel) {
        if (-xvel > layout.velocityThreshold) {
            int finalLeft = layout.mainView.getLeft() > 0 ?
                    releasedChild.getLeft() - layout.mainView.getLeft() : -layout.getWidth();
            boolean hasQuickDrop = layout.mainView.getLeft() > 0;
            layout.startScrollAnimation(releasedChild, clampLeft(releasedChild, finalLeft),
                    !hasQuickDrop, false);
            return true;
        }

        if (layout.rightView == null) {
            layout.startScrollAnimation(releasedChild, releasedChild.getLeft() - layout.mainView.getLeft(),
                    false, false);
            return true;
        }

        final SwipeLayout.LayoutParams lp = layout.getLayoutParams(layout.rightView);

        if ((deltaLeft < 0 && xvel <= 0) && isRightViewOpen(lp)) {
            if (layout.swipeListener != null) {
                layout.swipeListener.onSwipeClampReached(layout, false);
            }
            return true;
        } else if ((deltaLeft < 0 && xvel <= 0) && lp.bringToClamp != -1
                && (layout.rightView.getLeft() + lp.bringToClamp) < layout.getWidth()) {
            int finalLeft = layout.mainView.getLeft() > 0 ?
                    releasedChild.getLeft() - layout.mainView.getLeft() : -layout.getWidth();
            layout.startScrollAnimation(releasedChild, clampLeft(releasedChild, finalLeft), true, false);
            return true;
        }
        if (lp.sticky != -2) {
            int childWidth = lp.sticky == -1 ? layout.rightView.getWidth() : lp.sticky;

            float parallaxDragThreshold = childWidth * lp.stickySensitivity;

            // Snaps when the main view's right edge lies within the threshold of the width minus
            // the sticky width; when the right view itself is released, its target is the width
            // minus the sticky width.
            if (isBetween(-parallaxDragThreshold, parallaxDragThreshold, (layout.mainView.getRight() + childWidth - layout
                    .getWidth()))) {
                final boolean isPeekingOut = (lp.clamp == -2 && childWidth == layout.rightView.getWidth())
                        || lp.clamp == childWidth
                        || (lp.clamp == -1 && childWidth == layout.getWidth());
                layout.startScrollAnimation(releasedChild,
                        releasedChild.getLeft() - layout.rightView.getLeft()
                                + layout.getWidth() - childWidth,
                        isPeekingOut, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive at both ends.
     */
    private boolean isBetween(float min, float max, float input) {
        return input >= min && input <= max;
    }
}
