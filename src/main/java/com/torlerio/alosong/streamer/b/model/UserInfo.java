/*
 * Plain mutable user profile shared by the events and extensions; the id starts at 0, the three
 * strings stay null until set, and the XML writers treat only photo as optional.
 */
package com.torlerio.alosong.streamer.b.model;

public class UserInfo {
    private String fullName;
    private long id;
    private String photo;
    private String username;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
