/*
 * Wraps a GalleryImage for the grid. An item whose path is empty stands for the camera tile rather
 * than a stored picture.
 */
package com.torlerio.alosong.streamer.screen.gallery;

import androidx.databinding.BaseObservable;

import com.torlerio.alosong.streamer.screen.gallery.model.GalleryImage;

public class GalleryImageViewModel extends BaseObservable {

    private GalleryImage image;

    public GalleryImageViewModel(GalleryImage image) {
        this.image = image;
    }

    public String getPath() {
        return image.getPath();
    }

    public boolean isCamera() {
        return image.isPathEmpty();
    }
}
