/*
 * Toolbar callbacks for the gallery screen: the left icon closes the gallery, and the right icon
 * does nothing.
 */
package com.torlerio.alosong.streamer.screen.gallery;

import com.torlerio.alosong.streamer.widget.toolbar.ToolBarApp;

class ToolbarClickListener implements ToolBarApp.ToolBarListener {

    final GalleryActivity activity;

    ToolbarClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
    }
}
