/*
 * Infers the soft keyboard's height on each global layout of the activity's rootLayout and reports
 * changes to the activity. The height is the root view's height minus the status bar, the
 * navigation bar and the visible window frame. When the keyboard appears or its height changes,
 * onKeyboardHeightChanged is called; when it goes away, onKeyboardHidden is called once.
 */
package com.torlerio.alosong.streamer.base;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    int statusBarHeight;
    int navigationBarHeight;
    final BaseActivity activity;
    boolean keyboardHidden;
    int lastKeyboardHeight;

    KeyboardVisibilityListener(BaseActivity activity) {
        this.activity = activity;
        // -1 means not yet looked up; both bar heights are read on the first layout and then kept.
        navigationBarHeight = -1;
        statusBarHeight = -1;
        keyboardHidden = true;
        lastKeyboardHeight = -1;
    }

    @Override
    public void onGlobalLayout() {

        if (navigationBarHeight == -1) {

            // Stays 0 when the platform has no such dimension.
            navigationBarHeight = 0;
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }

        if (statusBarHeight == -1) {

            statusBarHeight = 0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }

        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Example: root 2000, status 60, navigation 120 and a visible frame of 1820 give 0,
        // meaning hidden; a visible frame of 1100 gives 720.
        final int keyboardHeight
                = activity.rootLayout.getRootView().getHeight() - (statusBarHeight + navigationBarHeight + r.height());

        if (keyboardHeight <= 0) {

            if (!keyboardHidden) {
                keyboardHidden = true;
                activity.onKeyboardHidden();
            }
        } else {

            // Repeated layouts at the same height stay silent.
            if (keyboardHidden || keyboardHeight != lastKeyboardHeight) {
                keyboardHidden = false;
                lastKeyboardHeight = keyboardHeight;
                activity.onKeyboardHeightChanged(keyboardHeight);
            }
        }
    }

}
