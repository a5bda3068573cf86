/*
 * Maps a Typeface style constant to one of three font assets and caches each loaded Typeface by
 * asset path in a static map, so repeated calls share one instance. BOLD gives SemiBold, ITALIC
 * gives Light, and every other value gives Regular.
 */
package com.torlerio.alosong.streamer.widget.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontUtils {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * If loading fails, this returns null and caches nothing, so the next call tries again.
     */
    private static Typeface loadTypeface(String assetPath, Context context) {
        Typeface tf = fontCache.get(assetPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
                fontCache.put(assetPath, tf);
            } catch (Exception e) {
                return null;
            }
        }
        return tf;
    }

    public static Typeface getFont(Context appContext, int style) {
        Typeface typeface;
        switch (style) {
            case Typeface.BOLD:
                typeface = loadTypeface("fonts/Nunito-SemiBold.otf", appContext);
                break;
            case Typeface.ITALIC:
                typeface = loadTypeface("fonts/Nunito-Light.otf", appContext);
                break;

            default:
                typeface = loadTypeface("fonts/Nunito-Regular.otf", appContext);
        }
        return typeface;
    }
}
