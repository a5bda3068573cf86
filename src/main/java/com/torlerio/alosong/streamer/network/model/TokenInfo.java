package com.torlerio.alosong.streamer.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token reply of POST oauth/token (password and refresh_token grants).
 */
public class TokenInfo {
    @SerializedName("access_token") private String accessToken;
    @SerializedName("refresh_token") private String refreshToken;
    @SerializedName("token_type") private String tokenType;
    /**
     * Lifetime in seconds, counted from when the reply was read.
     */
    @SerializedName("expires_in") private long expiresIn;
    /**
     * Transient, so Gson neither writes nor reads it. The initializer stamps the time the reply
     * was parsed.
     */
    private transient long receivedTime = System.currentTimeMillis();

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Epoch milliseconds at which the access token expires.
     */
    public Long getExpiresDate() {
        // Seconds become milliseconds in long arithmetic: expires_in 3600 read at 1,000 ms gives
        // 3,601,000.
        return receivedTime + expiresIn * 1000;
    }
}
