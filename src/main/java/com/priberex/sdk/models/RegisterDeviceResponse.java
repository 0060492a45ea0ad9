/*
 * Reply to device registration, read by Gson from the same three keys as the request ("member",
 * "device" and "platform") into public String fields that also have accessors.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceResponse {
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
    public RegisterDeviceResponse() {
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
