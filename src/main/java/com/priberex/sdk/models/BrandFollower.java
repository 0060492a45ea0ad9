/*
 * Realm-persisted record that links a member id to a numeric sponsor, filled from JSON by Gson.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;

import com.google.gson.annotations.SerializedName;

public class BrandFollower extends RealmObject {
    private int id;
    @SerializedName("member_id")
    private String memberId;
    /**
     * Gson reads sponsor_id, or sponsor when only that key is present, and it always writes
     * sponsor_id.
     */
    @SerializedName(alternate = "sponsor", value = "sponsor_id")
    private int sponsor;

    public BrandFollower() {
    }

    public int getId() {
        return this.id;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public int getSponsor() {
        return this.sponsor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSponsor(int sponsor) {
        this.sponsor = sponsor;
    }
}
