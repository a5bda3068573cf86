package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The saved login tokens, kept as JSON in preferences by SessionManager. The expiry is epoch
 * milliseconds, so it reads back with the same Gson that wrote it.
 */
public class AuthenticationInfo {
    @Expose @SerializedName("accessToken") private String accessToken;
    @Expose @SerializedName("refreshToken") private String refreshToken;
    /**
     * Boxed, so a session saved without an expiry reads back as null; check before unboxing.
     */
    @Expose @SerializedName("expiresDate") private Long expiresDate;
    @Expose @SerializedName("tokenType") private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(Long expiresDate) {
        this.expiresDate = expiresDate;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
