/*
 * Stores one bit in Realm and also serves as the Gson target for its JSON form, with a linked
 * BitHeader holding the header values. Most fields are nullable wrappers or Strings with plain
 * accessors. The offer_actions and payment_details values are kept as raw JSON text in String
 * columns, and getOfferActionsList and getPayments decode that text into new lists on demand. The
 * errors value lives only in memory. The indexed hBitDate is filled in code or from a key named
 * hBitDate, not from h_bit_date.
 */
package com.priberex.sdk.models.bits;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PriberexBit extends RealmObject {
    /**
     * Realm primary key, read from the id key. Realm does not assign it, so each bit needs a
     * distinct value before it is stored.
     */
    @SerializedName("id")
    @PrimaryKey
    private Integer id;
    @SerializedName("status")
    private String status;
    @SerializedName("bit_reference")
    private String bitReference;
    @SerializedName("member_id")
    private String memberId;
    /**
     * Points flags are Strings here, though BitResponse reads the same keys as Boolean. Gson turns
     * a JSON true into the text true.
     */
    @SerializedName("points_rewarded")
    private String pointsRewarded;
    @SerializedName("points_redeemed")
    private String pointsRedeemed;
    @SerializedName("h_location_name")
    private String hLocationName;
    @SerializedName("created_ts")
    private String createdTs;
    @SerializedName("processed_date")
    private String processedDate;
    @SerializedName("sponsor_logo")
    private String sponsorLogo;
    @SerializedName("errors")
    @Ignore
    private Object errors;
    @SerializedName("h_bit_category")
    private String hBitCategory;
    /**
     * Indexed to speed Realm queries on this field. Without SerializedName, Gson fills it only
     * from a key named exactly hBitDate.
     */
    @Index
    private Date hBitDate;
    /**
     * The camelCase key must be matched exactly. It holds the date as text beside the Date field,
     * and nothing here keeps the two in step.
     */
    @SerializedName("hBitDateString")
    private String hBitDateString;
    /**
     * Integers here, although BitHeader keeps the same keys as Strings. Gson still reads a quoted
     * JSON value such as "12" into 12.
     */
    @SerializedName("h_sponsor_id")
    private Integer hSponsorId;
    @SerializedName("h_program_id")
    private Integer hProgramId;
    @SerializedName("h_location")
    private String hLocation;
    /**
     * Link to a separate BitHeader Realm object, which carries its own primary key id.
     */
    @SerializedName("header")
    private BitHeader header;
    @SerializedName("offer_id")
    private Integer offerId;
    @SerializedName("sponsor_name")
    private String sponsorName;
    @SerializedName("sponsor_short_name")
    private String sponsorShortName;

    /**
     * Raw JSON text of offer_actions, decoded by getOfferActionsList.
     */
    @SerializedName("offer_actions")
    private String offerActionsString;

    /**
     * Raw JSON text of payment_details, decoded by getPayments.
     */
    @SerializedName("payment_details")
    private String paymentsString;

    /**
     * Location ids are Integer wrappers, so each one is null when its key is absent.
     */
    @SerializedName("country")
    private Integer country;

    @SerializedName("area")
    private Integer area;

    @SerializedName("region")
    private Integer region;

    @SerializedName("city")
    private Integer city;

    /**
     * A missing key leaves null, which is distinct from false, so callers unboxing this must
     * handle null.
     */
    @SerializedName("is_cancelled")
    private Boolean isCancelled;

    @SerializedName("original_member_id")
    private String originalMemberId;

    /**
     * Decodes offerActionsString into a new list on every call, building a fresh Gson instance
     * each time. The TypeToken subclass keeps the List<OfferAction> element type that erasure
     * would otherwise lose. A null string yields null, and text that is not a JSON array makes
     * Gson throw. For example, text holding an array of two objects gives a list of two
     * OfferAction instances, and edits to that list are not written back to the string.
     */
    public List<OfferAction> getOfferActionsList() {
        Type listType = new TypeToken<List<OfferAction>>() {
        }.getType();
        return new GsonBuilder().create().fromJson(getOfferActionsString(), listType);
    }

    /**
     * Decodes paymentsString into Payment objects the same way, with the same null and error
     * behaviour and no caching between calls.
     */
    public List<Payment> getPayments() {
        Type listType = new TypeToken<List<Payment>>() {
        }.getType();
        return new GsonBuilder().create().fromJson(getPaymentsString(), listType);
    }

    /**
     * Returns the raw parsed value, so callers must check its runtime type before casting it.
     */
    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBitReference() {
        return bitReference;
    }

    public void setBitReference(String bitReference) {
        this.bitReference = bitReference;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPointsRewarded() {
        return pointsRewarded;
    }

    public void setPointsRewarded(String pointsRewarded) {
        this.pointsRewarded = pointsRewarded;
    }

    public String getPointsRedeemed() {
        return pointsRedeemed;
    }

    public void setPointsRedeemed(String pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    public String getHLocationName() {
        return hLocationName;
    }

    public void setHLocationName(String hLocationName) {
        this.hLocationName = hLocationName;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(String createdTs) {
        this.createdTs = createdTs;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(String processedDate) {
        this.processedDate = processedDate;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public String getHBitCategory() {
        return hBitCategory;
    }

    public void setHBitCategory(String hBitCategory) {
        this.hBitCategory = hBitCategory;
    }

    public Date getHBitDate() {
        return hBitDate;
    }

    public void setHBitDate(Date hBitDate) {
        this.hBitDate = hBitDate;
    }

    public String getHBitDateString() {
        return hBitDateString;
    }

    public void setHBitDateString(String hBitDateString) {
        this.hBitDateString = hBitDateString;
    }

    public Integer getHSponsorId() {
        return hSponsorId;
    }

    public void setHSponsorId(Integer hSponsorId) {
        this.hSponsorId = hSponsorId;
    }

    public Integer getHProgramId() {
        return hProgramId;
    }

    public void setHProgramId(Integer hProgramId) {
        this.hProgramId = hProgramId;
    }

    public String getHLocation() {
        return hLocation;
    }

    public void setHLocation(String hLocation) {
        this.hLocation = hLocation;
    }

    public BitHeader getHeader() {
        return header;
    }

    public void setHeader(BitHeader header) {
        this.header = header;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorShortName() {
        return sponsorShortName;
    }

    public void setSponsorShortName(String sponsorShortName) {
        this.sponsorShortName = sponsorShortName;
    }

    public String getOfferActionsString() {
        return offerActionsString;
    }

    public void setOfferActionsString(String offerActionsString) {
        this.offerActionsString = offerActionsString;
    }

    public Integer getCountry() {
        return country;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public String getPaymentsString() {
        return paymentsString;
    }

    public void setPaymentsString(String paymentsString) {
        this.paymentsString = paymentsString;
    }

    public Boolean getIsCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(Boolean cancelled) {
        isCancelled = cancelled;
    }

    public String getOriginalMemberId() {
        return originalMemberId;
    }

    public void setOriginalMemberId(String originalMemberId) {
        this.originalMemberId = originalMemberId;
    }
}
