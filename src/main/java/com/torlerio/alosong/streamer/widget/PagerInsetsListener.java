/*
 * Handles window insets for a VerticalViewPager. The insets are first applied to the pager itself,
 * then the same insets are passed to every child. The result has each side reduced to the smallest
 * value the pager or any child reported. Consumed insets are returned untouched and never reach
 * the children.
 */
package com.torlerio.alosong.streamer.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

class PagerInsetsListener implements OnApplyWindowInsetsListener {

    final VerticalViewPager pager;

    // Re-used for every insets pass
    private final Rect insets;

    PagerInsetsListener(VerticalViewPager pager) {
        this.pager = pager;
        insets = new Rect();
    }

    // Dispatches the insets to every child and keeps the smallest ones
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {
            return insets;
        }

        // The local variable insets shadows the reused Rect field, so this. is needed to reach the
        // field.
        final Rect treeInsets = this.insets;

        treeInsets.left = insets.getSystemWindowInsetLeft();
        treeInsets.top = insets.getSystemWindowInsetTop();
        treeInsets.right = insets.getSystemWindowInsetRight();
        treeInsets.bottom = insets.getSystemWindowInsetBottom();


        // Each child receives the pager's insets, not the running minimum, so what one child
        // consumes does not change what the next child sees.
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            final WindowInsetsCompat childInsets =
                    ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), insets);

            // Example: from a top of 48, one child returning 0 and another returning 48 leave a
            // top of 0; with no children the pager's own values pass through unchanged.
            treeInsets.left = Math.min(childInsets.getSystemWindowInsetLeft(), treeInsets.left);
            treeInsets.top = Math.min(childInsets.getSystemWindowInsetTop(), treeInsets.top);
            treeInsets.right = Math.min(childInsets.getSystemWindowInsetRight(), treeInsets.right);
            treeInsets.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), treeInsets.bottom);
        }

        return insets.replaceSystemWindowInsets(treeInsets.left, treeInsets.top,
                treeInsets.right, treeInsets.bottom);
    }
}
