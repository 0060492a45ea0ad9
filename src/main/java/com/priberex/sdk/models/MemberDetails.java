/*
 * Gson maps the snake_case keys onto these fields, and Realm stores the row under memberId.
 * extraData and user are linked Realm objects, each with a primary key of its own.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Realm model of the signed-in member's details, keyed by member id.
 */
public class MemberDetails extends RealmObject {
    @PrimaryKey
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("extra_data")
    private ExtraData extraData;
    @SerializedName("user")
    private User user;
    /**
     * The same key as the "all_sponsor_follower" value a profile update sends.
     */
    @SerializedName("all_sponsor_follower")
    private Boolean isAllSponsorFollowed;

    public String getMemberId() {
        return memberId;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public User getUser() {
        return user;
    }

    /**
     * Null when the response had no all_sponsor_follower key, so callers must not unbox it
     * blindly.
     */
    public Boolean getIsAllSponsorFollowed() {
        return isAllSponsorFollowed;
    }
}
