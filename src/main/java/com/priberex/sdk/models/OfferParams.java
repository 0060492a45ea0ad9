/*
 * Holds one offer's time window and reward settings as strings: Gson fills them from the JSON keys
 * named in each annotation, and Realm stores them as a RealmObject. Each getter and setter pair
 * reads or writes one field as is, with no parsing or checks, so callers must turn the hour,
 * minute and reward strings into numbers themselves.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferParams extends RealmObject {

    @SerializedName("offer_end_hour")
    @Expose
    private String offerEndHour;
    @SerializedName("offer_end_minute")
    @Expose
    private String offerEndMinute;
    @SerializedName("offer_start_hour")
    @Expose
    private String offerStartHour;
    @SerializedName("offer_start_minute")
    @Expose
    private String offerStartMinute;
    /**
     * The field and its accessors keep the spelling "MultiPlier", while the JSON key is
     * reward_multiplier.
     */
    @SerializedName("reward_multiplier")
    @Expose
    private String rewardMultiPlier;
    @SerializedName("reward_type")
    @Expose
    private String rewardType;
    @SerializedName("reward_value")
    @Expose
    private String rewardValue;

    /**
     * No args constructor for use in serialization
     *
     */
    public OfferParams() {
    }

    public String getOfferEndHour() {
        return offerEndHour;
    }

    /**
     * Stores any string, null included; nothing checks that it holds a valid hour.
     */
    public void setOfferEndHour(String offerEndHour) {
        this.offerEndHour = offerEndHour;
    }

    public String getOfferEndMinute() {
        return offerEndMinute;
    }

    public void setOfferEndMinute(String offerEndMinute) {
        this.offerEndMinute = offerEndMinute;
    }

    public String getOfferStartHour() {
        return offerStartHour;
    }

    public void setOfferStartHour(String offerStartHour) {
        this.offerStartHour = offerStartHour;
    }

    public String getOfferStartMinute() {
        return offerStartMinute;
    }

    public void setOfferStartMinute(String offerStartMinute) {
        this.offerStartMinute = offerStartMinute;
    }

    public String getRewardMultiPlier() {
        return rewardMultiPlier;
    }

    public void setRewardMultiPlier(String rewardMultiPlier) {
        this.rewardMultiPlier = rewardMultiPlier;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    /**
     * With Gson's default settings, a null set here is left out of the JSON when the object is
     * serialized.
     */
    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }


}
