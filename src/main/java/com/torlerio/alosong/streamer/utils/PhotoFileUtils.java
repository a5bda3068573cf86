/*
 * Creates a new empty .jpg file in the public Pictures directory, named from a timestamp prefix
 * plus the unique part File.createTempFile inserts, and marks it for deletion when the JVM exits.
 * The caller receives the File and any IOException that the retry cannot resolve.
 */
package com.torlerio.alosong.streamer.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoFileUtils {

    @SuppressLint("SimpleDateFormat")
    public static File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date()) + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            image.deleteOnExit();
        } catch (IOException e) {
            // Retries only when the directory is missing. Any other failure is thrown on.
            if (!storageDir.exists()) {
                // mkdir creates only the last directory level; if the directory is still missing,
                // the second createTempFile throws its IOException to the caller.
                storageDir.mkdir();
                image = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
                image.deleteOnExit();
            } else {
                throw e;
            }
        }

        return image;
    }
}
