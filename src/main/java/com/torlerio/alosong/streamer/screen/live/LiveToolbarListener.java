/*
 * Handles LiveActivity's toolbar buttons: the left button slides the fragment layout down at the
 * root fragment or else pops one fragment, and the right button is passed to the current fragment.
 * Both do nothing while activity.navController is null.
 */
package com.torlerio.alosong.streamer.screen.live;

import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

class LiveToolbarListener implements ToolBarApp.ToolBarListener {
    final LiveActivity activity;

    LiveToolbarListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        if (activity.navController == null) {
            return;
        }
        // At the root there is nothing to pop, so the whole fragment panel is slid away instead.
        if (activity.navController.isRootFragment()) {
            activity.slideDown(activity.binding.layoutFragment);
        } else {
            activity.popFragment();
        }
    }

    @Override
    public void onRightClick() {
        if (activity.navController == null) {
            return;
        }
        // The toolbar's right button is forwarded to the current fragment, if it acts as a
        // BaseFragment.
        BaseFragment<?> fragmentHost = activity.asBaseFragment(activity.navController.getCurrentFrag());
        if (fragmentHost != null) {
            fragmentHost.onRightClick();
        }
    }
}
