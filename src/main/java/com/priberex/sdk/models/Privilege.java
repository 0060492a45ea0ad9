package com.priberex.sdk.models;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-stored privilege record for a member. There is no primary key, so storing the same
 * privilege twice gives two rows.
 */
public class Privilege extends RealmObject {

    /**
     * bit_id and cdc are kept as strings exactly as received.
     */
    @Expose
    @SerializedName("bit_id")
    private String bitId;
    @Expose
    @SerializedName("cdc")
    private String cdc;
    /**
     * Start, end and usage dates are raw strings. Nothing here parses them or checks that start
     * comes before end.
     */
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("member_id")
    private String memberId;
    /**
     * offerId and productId are boxed Integers holding ids, not Realm links to other stored
     * objects. They are null when absent.
     */
    @Expose
    @SerializedName("offer_id")
    private Integer offerId;
    @Expose
    @SerializedName("privilege_code")
    private String privilegeCode;
    @Expose
    @SerializedName("product_id")
    private Integer productId;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    /**
     * Status is a free string; no set of values is enforced here.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("usage_date")
    private String usageDate;
    /**
     * Boxed Double, so a missing value is null, not 0.
     */
    @Expose
    @SerializedName("value")
    private Double value;

    /**
     * No args constructor for use in serialization
     *
     */
    public Privilege() {
    }

    /**
     *
     * @return
     * The bitId
     */
    public String getBitId() {
        return bitId;
    }

    /**
     *
     * @param bitId
     * The bit_id
     */
    public void setBitId(String bitId) {
        this.bitId = bitId;
    }

    /**
     *
     * @return
     * The cdc
     */
    public String getCdc() {
        return cdc;
    }

    /**
     *
     * @param cdc
     * The cdc
     */
    public void setCdc(String cdc) {
        this.cdc = cdc;
    }

    /**
     *
     * @return
     * The endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     *
     * @param endDate
     * The end_date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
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
     * The offerId
     */
    public Integer getOfferId() {
        return offerId;
    }

    /**
     *
     * @param offerId
     * The offer_id
     */
    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    /**
     *
     * @return
     * The privilegeCode
     */
    public String getPrivilegeCode() {
        return privilegeCode;
    }

    /**
     *
     * @param privilegeCode
     * The privilege_code
     */
    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    /**
     *
     * @return
     * The productId
     */
    public Integer getProductId() {
        return productId;
    }

    /**
     *
     * @param productId
     * The product_id
     */
    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    /**
     *
     * @return
     * The startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     *
     * @param startDate
     * The start_date
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The usageDate
     */
    public String getUsageDate() {
        return usageDate;
    }

    /**
     *
     * @param usageDate
     * The usage_date
     */
    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    /**
     *
     * @return
     * The value
     */
    public Double getValue() {
        return value;
    }

    /**
     *
     * @param value
     * The value
     */
    public void setValue(Double value) {
        this.value = value;
    }


}
