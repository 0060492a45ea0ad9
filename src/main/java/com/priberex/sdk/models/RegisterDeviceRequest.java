/*
 * Request body for registering a member's device, serialized by Gson to the keys "member",
 * "device" and "platform". Each field is public and also has accessors, so values can be set
 * either way before sending.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceRequest {

    @SerializedName("member")
    @Expose
    public String member;
    @SerializedName("device")
    @Expose
    public String device;
    @SerializedName("platform")
    @Expose
    public String platform;

    /**
     * Object comprises of variables -device,platform,member
     */
    public RegisterDeviceRequest() {
    }

    public String getDevice() {
        return device;
    }

    public String getMember() {
        return member;
    }

    public String getPlatform() {
        return platform;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
