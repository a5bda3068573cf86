/*
 * Mutable gift record with an id, a name and a photo, each written and read through plain
 * accessors; until set, fields keep the Java defaults of 0 and null.
 */
package com.torlerio.alosong.streamer.b.model;

/**
 * Plain gift record carried by the donate extension element and event.
 */
public class Gift {
    private long id;
    private String name;
    private String photo;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return this.photo;
    }
}
