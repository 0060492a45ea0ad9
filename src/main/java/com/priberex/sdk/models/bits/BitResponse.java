/*
 * Carries the JSON reply about one bit as Gson reads it: its id and status, points flags, the
 * processed bit, offer actions, privileges, member details, loyalty balances and errors. Unlike
 * BitHeader and PriberexBit it is not a Realm object, so it exists only in memory, and of its
 * contents only the nested originalBit can be stored. The accessors do no work. Every list starts
 * null and stays null when its key is absent, so callers must check for null rather than for an
 * empty list.
 */
package com.priberex.sdk.models.bits;

import com.priberex.sdk.models.PriberexError;
import com.priberex.sdk.models.LoyaltyBalance;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.Privilege;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BitResponse {

    /**
     * bit_id is read as a String, whereas PriberexBit keys its rows by an Integer id.
     */
    @SerializedName("bit_id")
    private String bitId;
    @SerializedName("status")
    private String status;

    public PriberexBit getOriginalBit() {
        return originalBit;
    }

    public void setOriginalBit(PriberexBit originalBit) {
        this.originalBit = originalBit;
    }

    /**
     * This key is camelCase, unlike the snake_case keys beside it, and must be matched exactly.
     * The PriberexBit built here is an unmanaged Realm object until it is copied into a Realm.
     */
    @SerializedName("originalBit")
    private PriberexBit originalBit;

    public List<OfferAction> getOfferActions() {
        return offerActions;
    }

    public void setOfferActions(List<OfferAction> offerActions) {
        this.offerActions = offerActions;
    }

    /**
     * Parsed straight into OfferAction objects, whereas PriberexBit holds offer_actions as raw
     * JSON text and decodes it on each getOfferActionsList call.
     */
    @SerializedName("offer_actions")
    private List<OfferAction> offerActions = null;

    public Boolean getPointsRewarded() {
        return pointsRewarded;
    }

    public void setPointsRewarded(Boolean pointsRewarded) {
        this.pointsRewarded = pointsRewarded;
    }

    /**
     * Boolean here, while PriberexBit maps the same "points_rewarded" key to a String.
     */
    @SerializedName("points_rewarded")
    private Boolean pointsRewarded;

    public Boolean getPointsRedeemed() {
        return pointsRedeemed;
    }

    public void setPointsRedeemed(Boolean pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    /**
     * Boolean like pointsRewarded, while PriberexBit keeps points_redeemed as a String.
     */
    @SerializedName("points_redeemed")
    private Boolean pointsRedeemed;

    /**
     * processing_date here, while PriberexBit reads processed_date, and both are kept as unparsed
     * text.
     */
    @SerializedName("processing_date")
    private String processingDate;

    /**
     * The single error object and the errors list below come from separate keys, so either may be
     * null regardless of the other.
     */
    @SerializedName("error")
    private PriberexError error;

    /**
     * Assigned and availed privileges come from different keys and are kept in two separate lists
     * of the same Privilege type.
     */
    @SerializedName("assigned_privileges")
    private List<Privilege> assignedPrivileges = null;

    public List<PriberexError> getErrors() {
        return errors;
    }

    public void setErrors(List<PriberexError> errors) {
        this.errors = errors;
    }

    @SerializedName("errors")
    private List<PriberexError> errors = null;

    public MemberDetails getMember() {
        return member;
    }

    public void setMember(MemberDetails member) {
        this.member = member;
    }

    @SerializedName("member")
    private MemberDetails member;

    public List<LoyaltyBalance> getLoyaltyAccounts() {
        return loyaltyAccounts;
    }

    public void setLoyaltyAccounts(List<LoyaltyBalance> loyaltyAccounts) {
        this.loyaltyAccounts = loyaltyAccounts;
    }

    /**
     * Each element is decoded as a LoyaltyBalance, and the list keeps the order of the JSON array.
     */
    @SerializedName("loyalty_accounts")
    private List<LoyaltyBalance> loyaltyAccounts = null;


    public List<Privilege> getAvailedPrivileges() {
        return availedPrivileges;
    }

    public void setAvailedPrivileges(List<Privilege> availedPrivileges) {
        this.availedPrivileges = availedPrivileges;
    }

    @SerializedName("availed_privileges")
    private List<Privilege> availedPrivileges = null;


    public String getBitId() {
        return bitId;
    }

    public void setBitId(String bitId) {
        this.bitId = bitId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(String processingDate) {
        this.processingDate = processingDate;
    }

    public PriberexError getError() {
        return error;
    }

    public void setError(PriberexError error) {
        this.error = error;
    }

    public List<Privilege> getAssignedPrivileges() {
        return assignedPrivileges;
    }

    public void setAssignedPrivileges(List<Privilege> assignedPrivileges) {
        this.assignedPrivileges = assignedPrivileges;
    }


}
