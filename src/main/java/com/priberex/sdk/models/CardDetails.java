/*
 * Realm-persisted card record read from JSON by Gson. It holds a name, number, start and expiry
 * dates, status, and a comment and reason. The owning member appears twice, as an identifier
 * string and as a nested MemberDetails object.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class CardDetails extends RealmObject {
    @SerializedName("comment")
    private String comment;
    /**
     * Dates stay as the strings received, and nothing here parses or compares them, so expired
     * cards are not detected by this class.
     */
    @SerializedName("expiry_date")
    private String expiryDate;
    /**
     * As the primary key, id lets Realm keep one row per card, so an upsert with an existing id
     * replaces that card instead of adding another.
     */
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    @SerializedName("member")
    private String member;
    /**
     * A Realm field of object type must itself be a Realm model, so this link is persisted
     * together with the card.
     */
    @SerializedName("member_data")
    private MemberDetails memberData;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private String number;
    @SerializedName("reason")
    private String reason;
    @SerializedName("start_date")
    private String startDate;
    /**
     * Indexed so that Realm queries filtering cards by status avoid scanning every row.
     */
    @Index
    @SerializedName("status")
    private String status;

    /**
     * Realm needs a public no-argument constructor, and Gson also uses it to create instances.
     */
    public CardDetails() {
    }

    public String getComment() {
        return this.comment;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public Integer getId() {
        return this.id;
    }

    public String getMember() {
        return this.member;
    }

    public MemberDetails getMemberData() {
        return this.memberData;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getReason() {
        return this.reason;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMemberData(MemberDetails memberData) {
        this.memberData = memberData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
