package com.torlerio.alosong.streamer.network.model.request;

/**
 * The local image file to upload as the profile photo.
 */
public class ProfilePhotoRequest {
    /**
     * Never serialized; StreamerRepository turns it into a File for the multipart upload.
     */
    private String path;

    public ProfilePhotoRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
