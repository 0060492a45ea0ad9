/*
 * Gson holder for a member validation reply: a success flag, an error object, status text, a
 * token, a token key, an expiry, and a user number. It is not a Realm record; the getters and
 * setters read and write the fields directly.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class MemberValidationResponse
{
    /**
     * Boxed, so an absent key gives null rather than false.
     */
    @SerializedName( "success" )
    private Boolean success;

    @SerializedName( "error" )
    private PriberexError error;

    @SerializedName( "status" )
    private String status;

    /**
     * Raw "expires_in" text; no parsing or unit conversion happens here.
     */
    @SerializedName( "expires_in" )
    private String expiryTime;

    @SerializedName( "token" )
    private String token;

    @SerializedName( "token_key" )
    private String tokenKey;

    /**
     * Integer taken from "user"; it is null when the key is absent.
     */
    @SerializedName( "user" )
    private Integer user;

    public PriberexError getError()
    {
        return error;
    }

    public String getExpiryTime()
    {
        return expiryTime;
    }

    public String getStatus()
    {
        return status;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public String getToken()
    {
        return token;
    }

    public String getTokenKey()
    {
        return tokenKey;
    }

    public Integer getUser()
    {
        return user;
    }

    public void setError( PriberexError error )
    {
        this.error = error;
    }

    public void setExpiryTime( String expiryTime )
    {
        this.expiryTime = expiryTime;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }

    public void setSuccess( Boolean success )
    {
        this.success = success;
    }

    public void setToken( String token )
    {
        this.token = token;
    }

    public void setTokenKey( String tokenKey )
    {
        this.tokenKey = tokenKey;
    }

    public void setUser( Integer user )
    {
        this.user = user;
    }
}
