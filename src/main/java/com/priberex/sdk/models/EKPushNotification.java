/*
 * Realm-persisted push notification with a name, text, offer and sponsor ids, the time it was
 * received and a new flag, mapped from JSON by Gson.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class EKPushNotification extends RealmObject {
    /**
     * Event data is the primary key, so notifications with identical event data collapse into one
     * row, and Realm rejects changing it once the object is managed.
     */
    @PrimaryKey
    @SerializedName("event_data")
    String eventData;
    @SerializedName("notification_new")
    Boolean isNotificationNew;
    @SerializedName("name")
    String name;
    /**
     * The receipt time is kept as a raw string, so sorting by it is only textual.
     */
    @SerializedName("notif_received_date_time")
    String notifReceivedDateTime;
    @SerializedName("offer_id")
    String offerId;
    @SerializedName("sponsor_id")
    String sponsorId;
    @SerializedName("text")
    String text;

    /**
     * The new flag starts false. When notification_new is absent, Gson keeps this default because
     * it builds through this constructor.
     */
    public EKPushNotification() {
        this.isNotificationNew = false;
    }

    public String getEventData() {
        return this.eventData;
    }

    public Boolean getIsNotificationNew() {
        return this.isNotificationNew;
    }

    public String getName() {
        return this.name;
    }

    public String getNotifReceivedDateTime() {
        return this.notifReceivedDateTime;
    }

    public String getOfferId() {
        return this.offerId;
    }

    public String getSponsorId() {
        return this.sponsorId;
    }

    public String getText() {
        return this.text;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * Passing null here replaces the false default, so readers must allow for a null flag.
     */
    public void setIsNotificationNew(Boolean isNotificationNew) {
        this.isNotificationNew = isNotificationNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifReceivedDateTime(String notifReceivedDateTime) {
        this.notifReceivedDateTime = notifReceivedDateTime;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
