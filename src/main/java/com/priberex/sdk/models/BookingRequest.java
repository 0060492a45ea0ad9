/*
 * Booking payload filled by a single constructor call and written out by Gson under snake_case
 * JSON keys. The getters and setters only read and replace fields.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class BookingRequest {
    @SerializedName("status")
    private String status;
    /**
     * Start and end times are plain strings, so no format is checked, and nothing ensures the
     * start comes before the end.
     */
    @SerializedName("booking_start_datetime")
    private String startTime;
    @SerializedName("booking_end_datetime")
    private String endTime;
    @SerializedName("location_code")
    private String locationCode;
    /**
     * Boxed Integer, so the offer can be left null, and Gson's default settings then leave the
     * offer key out of the JSON.
     */
    @SerializedName("offer")
    private Integer offerID;

    /**
     * Arguments are stored exactly as given, with no null or format checks.
     */
    public BookingRequest(String status, String startTime, String endTime, String locationCode, Integer offerId) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.locationCode = locationCode;
        this.offerID = offerId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    public Integer getOfferID() {
        return this.offerID;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStatus() {
        return this.status;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setOfferID(Integer offerID) {
        this.offerID = offerID;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
