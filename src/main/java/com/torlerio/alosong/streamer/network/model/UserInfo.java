/*
 * Account data for a user, read by Gson: id, username, full name, mobile number, role string,
 * profile photos and a canLiveOnMobile flag. toSimpleUser copies the shared profile fields into a
 * new SimpleUserModel, so the same user can be passed where the base profile type is expected.
 */
package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @Expose @SerializedName("canLiveOnMobile") private boolean canLiveOnMobile;
    @Expose @SerializedName("fullname") private String fullName;
    @Expose @SerializedName("id") private long id;
    @Expose @SerializedName("mobile") private String mobile;
    @Expose @SerializedName("profilePhoto") private PhotoContainer profilePhoto;
    /**
     * Role defines a VIEWER constant for this string, but nothing here restricts the value.
     */
    @Expose @SerializedName("role") private String role;
    @Expose @SerializedName("username") private String username;

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public PhotoContainer getProfilePhoto() {
        return profilePhoto;
    }

    public String getRole() {
        return role;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCanLiveOnMobile() {
        return canLiveOnMobile;
    }

    public void setCanLiveOnMobile(boolean canLiveOnMobile) {
        this.canLiveOnMobile = canLiveOnMobile;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProfilePhoto(PhotoContainer profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Copies fullName, id, profilePhoto and username. about is set to null because UserInfo has no
     * such field, and createdTime is left null. mobile, role and canLiveOnMobile are dropped. The
     * PhotoContainer reference is shared rather than copied, so changing its photos affects both
     * objects.
     */
    public SimpleUserModel toSimpleUser() {
        SimpleUserModel data = new SimpleUserModel();
        data.setAbout(null);
        data.setFullName(fullName);
        data.setId(id);
        data.setProfilePhoto(profilePhoto);
        data.setUsername(username);
        return data;
    }
}
