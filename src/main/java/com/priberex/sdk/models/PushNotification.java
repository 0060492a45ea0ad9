/*
 * Holds one push notification as a Realm-persisted record that Gson can fill from JSON, with each
 * field bound to the key named in its @SerializedName annotation. Every field is kept as a String
 * except the Boolean new-flag, and that includes the dates, so nothing is parsed or validated
 * here. Rows are keyed on the received date-time string. The no-argument constructor seeds three
 * fields with defaults that stay in place when a payload leaves out those keys.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class PushNotification extends RealmObject {
    @SerializedName("name")
    String name;
    @SerializedName("text")
    String text;
    @SerializedName("date")
    String date;
    @SerializedName("sponsor_id")
    String sponsorId;
    @SerializedName("status")
    String status;
    @SerializedName("offer_id")
    String offerId;
    @SerializedName("current_date_time")
    String currentDateTime;
    @SerializedName("privilege_id")
    String privilegeId;
    @SerializedName("start_date")
    String startDate;
    @SerializedName("member_id")
    String memberId;
    /**
     * The JSON key is matched exactly as spelled here, so a payload must send "bit_categopry" for
     * this field to be filled; if the key is absent, bitCategory keeps its constructor default of
     * an empty string.
     */
    @SerializedName("bit_categopry")
    String bitCategory;
    @SerializedName("notification_type")
    String notificationType;
    @SerializedName("message_id")
    String messageId;
    /**
     * This is a boxed Boolean, so it can hold null when a payload or setter supplies null, even
     * though the constructor starts it at false.
     */
    @SerializedName("notification_new")
    Boolean isNotificationNew;
    @SerializedName("redeemed_points")
    String redeemedPoints;
    /**
     * Realm uses this string as the primary key, so two notifications whose received date-time
     * strings are equal map to a single stored row rather than two.
     */
    @PrimaryKey
    @SerializedName("notif_received_date_time")
    String notifReceivedDateTime;
    @SerializedName("end_date")
    String endDate;

    /**
     * Realm and Gson both create instances through this no-argument constructor. Fields that a
     * JSON payload leaves out keep these values, so getDate and getBitCategory return an empty
     * string rather than null, and the new-flag reads false.
     */
    public PushNotification() {
        this.isNotificationNew = false;
        this.bitCategory = "";
        this.date = "";
    }

    public String getBitCategory() {
        return bitCategory;
    }

    public String getCurrentDateTime() {
        return currentDateTime;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getIsNotificationNew() {
        return isNotificationNew;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public String getNotifReceivedDateTime() {
        return notifReceivedDateTime;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public void setBitCategory(String bitCategory) {
        this.bitCategory = bitCategory;
    }

    public void setCurrentDateTime(String currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Accepts null, which replaces the constructor default of false.
     */
    public void setIsNotificationNew(Boolean notificationNew) {
        isNotificationNew = notificationNew;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifReceivedDateTime(String notifReceivedDateTime) {
        this.notifReceivedDateTime = notifReceivedDateTime;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
