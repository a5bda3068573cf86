/*
 * Handles taps on the live overlay header. A profile tap does nothing, and a ruby tap opens the
 * top-donor screen for the current stream's streamer.
 */
package com.torlerio.alosong.streamer.screen.live;

import com.torlerio.alosong.streamer.topdonor.TopDonorHostFragment;

class HeaderClickListener implements LiveOverlayHeaderView.HeaderStreamListener {
    final LiveActivity activity;

    HeaderClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileClick() {
    }

    @Override
    public void onRubyClick() {
        activity.showFragment(TopDonorHostFragment.newInstance(activity.stream.getStreamer().getId()));
    }
}
