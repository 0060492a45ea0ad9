package com.priberex.sdk.models;

import q6.c_2;

/**
 * Both status and error start null, so callers should check each before using it.
 */
public class ResetPasswordResponse {

    @c_2("status")
    private String status;
    @c_2("error")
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
