/*
 * Gson fills these from the keys in @SerializedName. valueN is a primitive double, so a missing
 * value_n reads as 0 rather than null, while rewardTags stays null when it is absent.
 */
package com.priberex.sdk.models.bits;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain Gson model of one action an offer applied to a bit, e.g. type "REWARD_POINTS" with
 * subject "1" and the miles in valueN.
 */
public class OfferAction {
    @SerializedName("type")
    private String type;
    @SerializedName("subject")
    private String subject;
    @SerializedName("value_n")
    private double valueN;
    @SerializedName("reward_tags")
    private List<String> rewardTags;

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public double getValueN() {
        return valueN;
    }

    public List<String> getRewardTags() {
        return rewardTags;
    }
}
