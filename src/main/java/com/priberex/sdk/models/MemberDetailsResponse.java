/*
 * Gson fills memberDetails from the member_data key; it stays null when the response lacks that
 * key.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * Plain response object, not stored in Realm, wrapping the member's details under the same key
 * as MemberResponse.
 */
public class MemberDetailsResponse {
    @SerializedName("member_data")
    private MemberDetails memberDetails;

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }
}
