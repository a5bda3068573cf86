/*
 * On each timer run, rebuilds the activity's debug info on the timer thread, then shows it on the
 * UI thread.
 */
package com.torlerio.alosong.streamer.screen.live;

import java.util.TimerTask;

class StatsTimerTask extends TimerTask {
    final LiveActivity activity;

    StatsTimerTask(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDebugInfo();
        activity.runOnUiThread(() -> activity.debugText.setText(activity.debugInfo));
    }
}
