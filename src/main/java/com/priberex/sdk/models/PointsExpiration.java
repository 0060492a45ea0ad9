package com.priberex.sdk.models;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No primary key, so each stored copy adds a new row, even for the same account and date.
 */
public class PointsExpiration extends RealmObject {

    /**
     * Kept as the raw string from the JSON; nothing here parses or checks the date.
     */
    @Expose
    @SerializedName("expiration_date")
    private String expirationDate;
    /**
     * The account id is a plain string, not a Realm link to another object.
     */
    @Expose
    @SerializedName("loyalty_account")
    private String loyaltyAccount;
    @Expose
    @SerializedName("points")
    private Double points;

    /**
     * No args constructor for use in serialization
     *
     */
    public PointsExpiration() {
    }

    /**
     *
     * @return
     * The expirationDate
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     *
     * @param expirationDate
     * The expiration_date
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     *
     * @return
     * The loyaltyAccount
     */
    public String getLoyaltyAccount() {
        return loyaltyAccount;
    }

    /**
     *
     * @param loyaltyAccount
     * The loyalty_account
     */
    public void setLoyaltyAccount(String loyaltyAccount) {
        this.loyaltyAccount = loyaltyAccount;
    }

    /**
     *
     * @return
     * The points
     */
    public Double getPoints() {
        return points;
    }

    /**
     *
     * @param points
     * The points
     */
    public void setPoints(Double points) {
        this.points = points;
    }

}
