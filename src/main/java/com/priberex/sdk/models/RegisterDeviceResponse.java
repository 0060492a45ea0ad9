package com.priberex.sdk.models;

import q6.a_2;
import q6.c_2;

/**
 * The fields are public as well as exposed through accessors, so both paths change the same state.
 * All three fields stay null until assigned.
 */
public class RegisterDeviceResponse {
    @c_2("member")
    @a_2
    public String member;
    @c_2("device")
    @a_2
    public String device;
    @c_2("platform")
    @a_2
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
