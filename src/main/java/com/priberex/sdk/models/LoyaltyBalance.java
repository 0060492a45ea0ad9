/*
 * Plain Gson holder pairing a loyalty account id string with its balance; it is not a Realm
 * record.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyBalance
{
    @Expose
    @SerializedName( "loyalty_account_id" )
    public String loyaltyAccountId;

    @Expose
    @SerializedName( "balance" )
    public Double balance;

}
