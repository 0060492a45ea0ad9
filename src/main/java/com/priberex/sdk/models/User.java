/*
 * Only the member id is mapped. It is both the Gson key member_id and the Realm primary key, so
 * there is at most one stored row per member.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * The user record of a member, stamped with the member id before it is saved.
 */
public class User extends RealmObject {
    @PrimaryKey
    @SerializedName("member_id")
    private String memberID;

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
