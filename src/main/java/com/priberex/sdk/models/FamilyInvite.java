/*
 * Plain Gson model, not stored in Realm, for an invitation from an inviter member to an invitee.
 * The invitee is described by email, mobile, birth date, member id and minor flag, alongside a
 * status and creation and update timestamps. With no constructor declared, Gson uses the implicit
 * no-argument one and sets the fields directly.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyInvite {
    @Expose
    @SerializedName("created_ts")
    private String createdTs;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The birth date and both timestamps stay as the strings received, and nothing here parses or
     * validates them.
     */
    @Expose
    @SerializedName("invitee_dob")
    private String inviteeDob;
    @Expose
    @SerializedName("invitee_email")
    private String inviteeEmail;
    /**
     * Boxed Boolean, so it is null when the server omits it, and unboxing it directly would throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("invitee_is_minor")
    private Boolean inviteeIsMinor;
    @Expose
    @SerializedName("invitee_member_id")
    private String inviteeMemberId;
    @Expose
    @SerializedName("invitee_mobile")
    private String inviteeMobile;
    @Expose
    @SerializedName("inviter_member_id")
    private String inviterMemberId;
    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("updated_ts")
    private String updatedTs;

    public String getCreatedTs() {
        return this.createdTs;
    }

    public Integer getId() {
        return this.id;
    }

    public String getInviteeDob() {
        return this.inviteeDob;
    }

    public String getInviteeEmail() {
        return this.inviteeEmail;
    }

    public Boolean getInviteeIsMinor() {
        return this.inviteeIsMinor;
    }

    public String getInviteeMemberId() {
        return this.inviteeMemberId;
    }

    public String getInviteeMobile() {
        return this.inviteeMobile;
    }

    public String getInviterMemberId() {
        return this.inviterMemberId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUpdatedTs() {
        return this.updatedTs;
    }

    public void setCreatedTs(String createdTs) {
        this.createdTs = createdTs;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInviteeDob(String inviteeDob) {
        this.inviteeDob = inviteeDob;
    }

    public void setInviteeEmail(String inviteeEmail) {
        this.inviteeEmail = inviteeEmail;
    }

    public void setInviteeIsMinor(Boolean inviteeIsMinor) {
        this.inviteeIsMinor = inviteeIsMinor;
    }

    public void setInviteeMemberId(String inviteeMemberId) {
        this.inviteeMemberId = inviteeMemberId;
    }

    public void setInviteeMobile(String inviteeMobile) {
        this.inviteeMobile = inviteeMobile;
    }

    public void setInviterMemberId(String inviterMemberId) {
        this.inviterMemberId = inviterMemberId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedTs(String updatedTs) {
        this.updatedTs = updatedTs;
    }
}
