/*
 * Holds the header values of a bit as Gson reads them from JSON and as Realm stores them, and most
 * of its keys carry an h_ prefix. Each field is a nullable wrapper or a String with a plain getter
 * and setter and no logic, so values pass through unchanged. PriberexBit links to one instance
 * through its header field, so a stored bit refers to a stored header row, keyed by this class's
 * own id.
 */
package com.priberex.sdk.models.bits;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class BitHeader extends RealmObject {
    @SerializedName("offer_id")
    private Integer offerId;
    /**
     * Sponsor and program ids are Strings here, while PriberexBit reads the same h_sponsor_id and
     * h_program_id keys into Integers.
     */
    @SerializedName("h_sponsor_id")
    private String hSponsorId;
    @SerializedName("h_member_id")
    private String hMemberId;
    @SerializedName("h_program_id")
    private String hProgramId;
    /**
     * Dates arrive as text and are kept as text, and nothing here parses them or checks their
     * format.
     */
    @SerializedName("h_date_of_booking")
    private String hDateOfBooking;
    @SerializedName("h_location")
    private String hLocation;
    @SerializedName("h_bit_type")
    private String hBitType;
    @SerializedName("h_bit_category")
    private String hBitCategory;
    /**
     * A String here, while PriberexBit keeps an indexed Date in a field of the same name, and Gson
     * does not fill that Date from this h_bit_date key.
     */
    @SerializedName("h_bit_date")
    private String hBitDate;
    /**
     * Amounts are Double, so a JSON number such as 12.5 is stored as is. A missing key leaves
     * null, which callers must check before unboxing.
     */
    @SerializedName("h_bit_amount")
    private Double hBitAmount;
    /**
     * The JSON key is h_bit_currency rather than anything matching the field name, so Gson finds
     * this value only through the annotation.
     */
    @SerializedName("h_bit_currency")
    private String hBitAmountCurrency;
    @SerializedName("h_original_bit_amount")
    private Double hOriginalBitAmount;
    @SerializedName("h_bit_source_generated_id")
    private String hBitSourceGeneratedId;

    /**
     * This key has no h_ prefix, unlike the header keys above it.
     */
    @SerializedName("unique_transaction_id")
    private String uniqueTransactionId;

    /**
     * Realm primary key with no SerializedName, so Gson fills it from a JSON key named id, taken
     * from the field name. Realm does not generate it, and no two headers in one Realm may share a
     * value.
     */
    @PrimaryKey
    private Integer id;

    public Double getHBitAmount() {
        return hBitAmount;
    }

    public void setHBitAmount(Double hBitAmount) {
        this.hBitAmount = hBitAmount;
    }

    public String getHBitAmountCurrency() {
        return hBitAmountCurrency;
    }

    public void setHBitAmountCurrency(String hBitAmountCurrency) {
        this.hBitAmountCurrency = hBitAmountCurrency;
    }

    public String getHBitCategory() {
        return hBitCategory;
    }

    public void setHBitCategory(String hBitCategory) {
        this.hBitCategory = hBitCategory;
    }

    public String getHBitDate() {
        return hBitDate;
    }

    public void setHBitDate(String hBitDate) {
        this.hBitDate = hBitDate;
    }

    public String getHBitSourceGeneratedId() {
        return hBitSourceGeneratedId;
    }

    public void setHBitSourceGeneratedId(String hBitSourceGeneratedId) {
        this.hBitSourceGeneratedId = hBitSourceGeneratedId;
    }

    public String getHBitType() {
        return hBitType;
    }

    public void setHBitType(String hBitType) {
        this.hBitType = hBitType;
    }

    public String getHDateOfBooking() {
        return hDateOfBooking;
    }

    public void setHDateOfBooking(String hDateOfBooking) {
        this.hDateOfBooking = hDateOfBooking;
    }

    public String getHLocation() {
        return hLocation;
    }

    public void setHLocation(String hLocation) {
        this.hLocation = hLocation;
    }

    public String getHMemberId() {
        return hMemberId;
    }

    public void setHMemberId(String hMemberId) {
        this.hMemberId = hMemberId;
    }

    public Double getHOriginalBitAmount() {
        return hOriginalBitAmount;
    }

    public void setHOriginalBitAmount(Double hOriginalBitAmount) {
        this.hOriginalBitAmount = hOriginalBitAmount;
    }

    public String getHProgramId() {
        return hProgramId;
    }

    public void setHProgramId(String hProgramId) {
        this.hProgramId = hProgramId;
    }

    public String getHSponsorId() {
        return hSponsorId;
    }

    public void setHSponsorId(String hSponsorId) {
        this.hSponsorId = hSponsorId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public String getUniqueTransactionId() {
        return uniqueTransactionId;
    }

    public void setUniqueTransactionId(String uniqueTransactionId) {
        this.uniqueTransactionId = uniqueTransactionId;
    }
}
