/*
 * Creates and clears image files in an "Image" folder under the app's external cache directory.
 */
package com.torlerio.alosong.streamer.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {
    public static File createImageFile(Context ctx) {
        File imageDir = new File(ctx.getExternalCacheDir(), "Image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // The name is the current time to the millisecond; the folder is made but only the path is
        // returned, and the file itself is not created.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        return new File(imageDir, timeStamp);
    }

    public static void clearImageCache(Context ctx) {
        File imageDir = new File(ctx.getExternalCacheDir(), "Image");
        if (imageDir.exists() && imageDir.isDirectory()) {
            // Deletes plain files only; subfolders and their contents stay.
            for (File file : imageDir.listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }
}
