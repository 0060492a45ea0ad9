package com.priberex.sdk.models;

import q6.a_2;
import q6.c_2;

/**
 * Plain mapped object, not stored in Realm.
 */
public class LoyaltyBalance
{
    @a_2
    @c_2( "loyalty_account_id" )
    public String loyaltyAccountId;

    @a_2
    @c_2( "balance" )
    public Double balance;

}
