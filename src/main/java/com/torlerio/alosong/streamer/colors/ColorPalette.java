/*
 * Nine fixed colours, parsed once at class load into ARGB ints. Any index into COLORS must be
 * between 0 and 8.
 */
package com.torlerio.alosong.streamer.colors;

import android.graphics.Color;

public class ColorPalette {

    public static final int[] COLORS = {
            Color.parseColor("#e66f5e"),
            Color.parseColor("#6a69a0"),
            Color.parseColor("#81cc88"),
            Color.parseColor("#fd3870"),
            Color.parseColor("#6ecff6"),
            Color.parseColor("#c0aaf7"),
            Color.parseColor("#f7603b"),
            Color.parseColor("#39d3d3"),
            Color.parseColor("#fed301"),
    };
}
