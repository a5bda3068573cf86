/*
 * Forwards the home toolbar's left and right icon clicks to the top fragment of the activity's
 * current tab, reading the shared tab stacks under the activity's stackLock.
 */
package com.torlerio.alosong.streamer.screen.home;

import com.torlerio.alosong.streamer.utils.ObjectUtils;
import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

class HomeToolbarListener implements ToolBarApp.ToolBarListener {

    final HomeActivity activity;

    HomeToolbarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        synchronized (activity.stackLock) {
            // Clicks are dropped when no stack exists yet for the current tab key.
            if (!ObjectUtils.isEmpty(activity.tabStacks) && activity.tabStacks.containsKey(activity.currentTab)) {
                activity.tabStacks.get(activity.currentTab)
                        .lastElement()
                        .onLeftClick();
            }
        }
    }

    @Override
    public void onRightClick() {
        synchronized (activity.stackLock) {
            if (!ObjectUtils.isEmpty(activity.tabStacks) && activity.tabStacks.containsKey(activity.currentTab)) {
                activity.tabStacks.get(activity.currentTab)
                        .lastElement()
                        .onRightClick();
            }
        }
    }
}
