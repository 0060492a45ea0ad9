/*
 * Plain, non-Realm holder for a received push notification's details: offer and sponsor ids,
 * sponsor name and logo, message text, event data and time of receipt. Several fields share names
 * with those parseNotification fills on EKPushNotification; sponsor name, sponsor logo and a Date
 * are extra.
 */
package com.priberex.everyday.models;

import java.util.Date;

public class NotificationData {

    private String eventData;
    private String notifReceivedDateTime;
    private String offerId;
    private String sponsorId;
    private String sponsorLogo;
    private String sponsorName;
    private String text;
    /**
     * A Date beside the text notifReceivedDateTime; the two are set separately and nothing here
     * derives one from the other.
     */
    private Date notifReceivedDate;

    public String getEventData() {
        return eventData;
    }

    public Date getNotifReceivedDate() {
        return notifReceivedDate;
    }

    public String getNotifReceivedDateTime() {
        return notifReceivedDateTime;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getText() {
        return text;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setNotifReceivedDate(Date notifReceivedDate) {
        this.notifReceivedDate = notifReceivedDate;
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

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
