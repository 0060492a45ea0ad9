package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Realm-stored points summary for one loyalty account.
 */
public class PendingPointsBalance extends RealmObject {

    /**
     * Primary key taken from loyalty_account_id, so there is at most one stored row per account
     * id. Writing another balance with the same id through an update-style copy replaces that row;
     * a plain copy fails.
     */
    @PrimaryKey
    @SerializedName("loyalty_account_id")
    private String accountId;
    /**
     * The point fields are boxed Doubles, so an absent key gives null rather than 0. Nothing here
     * checks how the three totals relate.
     */
    @SerializedName("available_points")
    private Double availablePoints;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("pending_points")
    private Double pendingPoints;
    @SerializedName("total_points")
    private Double totalPoints;

    /**
     * No args constructor for use in serialization
     *
     */
    public PendingPointsBalance() {
    }

    /**
     *
     * @return
     * The accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     *
     * @param accountId
     * The loyalty_account_id
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     *
     * @return
     * The availablePoints
     */
    public Double getAvailablePoints() {
        return availablePoints;
    }

    /**
     *
     * @param availablePoints
     * The available_points
     */
    public void setAvailablePoints(Double availablePoints) {
        this.availablePoints = availablePoints;
    }

    /**
     *
     * @return
     * The memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     *
     * @param memberId
     * The member_id
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     *
     * @return
     * The pendingPoints
     */
    public Double getPendingPoints() {
        return pendingPoints;
    }

    /**
     *
     * @param pendingPoints
     * The pending_points
     */
    public void setPendingPoints(Double pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    /**
     *
     * @return
     * The totalPoints
     */
    public Double getTotalPoints() {
        return totalPoints;
    }

    /**
     *
     * @param totalPoints
     * The total_points
     */
    public void setTotalPoints(Double totalPoints) {
        this.totalPoints = totalPoints;
    }

}
