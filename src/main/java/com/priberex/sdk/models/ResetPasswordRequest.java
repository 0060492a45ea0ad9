/*
 * Request body for setting a new password from a reset key and a mobile number, with all three
 * values written out by Gson as Strings.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("new_password")
    String newPassword;
    String mobile;
    @SerializedName("reset_key")
    String resetKey;

    /**
     * The argument order is newPassword, resetKey, mobile, which differs from the field order;
     * because all three are Strings, swapped arguments still compile.
     */
    public ResetPasswordRequest(String newPassword, String resetKey, String mobile) {
        this.newPassword = newPassword;
        this.resetKey = resetKey;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getResetKey() {
        return resetKey;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setResetKey(String resetKey) {
        this.resetKey = resetKey;
    }
}
