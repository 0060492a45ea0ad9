/*
 * Gson holder for a member call's reply: a success flag, an error object, a token with its expiry,
 * and the member's details. It is not a Realm record, and the getters return the fields exactly as
 * parsed.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class MemberResponse
{
    /**
     * Boxed, so it is null when the key is absent; check for null before unboxing.
     */
    @SerializedName( "success" )
    private Boolean success;

    @SerializedName( "error" )
    private PriberexError error;

    /**
     * Kept as the string from "expires_in"; nothing here parses it.
     */
    @SerializedName( "expires_in" )
    private String expiryTime;

    @SerializedName( "token" )
    private String token;

    @SerializedName( "member_data" )
    private MemberDetails member;

    public PriberexError getError()
    {
        return error;
    }

    public String getExpiryTime()
    {
        return expiryTime;
    }

    public MemberDetails getMember()
    {
        return member;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public String getToken()
    {
        return token;
    }

    public void setError( PriberexError error )
    {
        this.error = error;
    }

    public void setExpiryTime( String expiryTime )
    {
        this.expiryTime = expiryTime;
    }

    public void setMember( MemberDetails member )
    {
        this.member = member;
    }

    public void setSuccess( Boolean success )
    {
        this.success = success;
    }

    public void setToken( String token )
    {
        this.token = token;
    }
}
