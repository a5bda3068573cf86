/*
 * Holds one gallery item's path; an item whose path is null or empty counts as having no path.
 */
package com.torlerio.alosong.streamer.screen.gallery.model;

import android.text.TextUtils;

public class GalleryImage {
    private String path;

    public String getPath() {
        return this.path;
    }

    /**
     * True for both a null path and an empty string.
     */
    public boolean isPathEmpty() {
        return TextUtils.isEmpty(path);
    }

    public void setPath(String path) {
        this.path = path;
    }
}
