/*
 * Converts between dp and pixels for the current display.
 */
package com.torlerio.alosong.streamer.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 gives the scale and the cast truncates: 250 dp at 480 dpi is 250 × 3.0
        // = 750 px.
        float density = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density);
    }

    public static float pxToDp(Context context, int px) {
        // Uses the density field and returns the unrounded quotient.
        float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }
}
