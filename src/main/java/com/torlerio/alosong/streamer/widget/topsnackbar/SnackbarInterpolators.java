/*
 * Shared static interpolator instances, one each of linear, fast-out-slow-in and decelerate, so
 * callers can reuse them.
 */
package com.torlerio.alosong.streamer.widget.topsnackbar;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SnackbarInterpolators {
  public static final Interpolator linear = new LinearInterpolator();
  public static final Interpolator fastOutSlowIn = new FastOutSlowInInterpolator();
  public static final Interpolator decelerate = new DecelerateInterpolator();
}
