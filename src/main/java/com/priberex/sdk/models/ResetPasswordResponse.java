/*
 * Reply to a password reset, read by Gson from a "status" string and an "error" object mapped to
 * PriberexError; either may be null when the payload leaves it out.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("error")
    private PriberexError error;

    public ResetPasswordResponse() {
    }

    public PriberexError getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public void setError(PriberexError error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
