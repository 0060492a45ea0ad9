/*
 * Carries the body of a token refresh reply as read by Gson: the new token and its expiry, with
 * the expiry kept as the raw "expires_in" string so that any conversion to a number is left to
 * callers.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * This model is used in getting response fro refresh token api
 */
public class RefreshTokenResponse {

    @SerializedName("token")
    private String token;
    @SerializedName("expires_in")
    private String expiryTime;

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getToken() {
        return token;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
