/*
 * Holds one loyalty account's balance snapshot as a Realm-storable record keyed by the account id.
 * It stores the current balance, running totals, the owning member, and the balance expressed in a
 * currency. Values are kept as delivered: nothing here computes one total from another or converts
 * between the point balance and the currency amount. Public accessors delegate to realmGet$ and
 * realmSet$ methods that read and write the plain fields, and the constructor injects Realm's
 * object context only for a proxy instance.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_MemberBalanceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class MemberBalance extends RealmObject implements com_priberex_sdk_models_MemberBalanceRealmProxyInterface
{
    /**
     * Primary key taken from "loyalty_account". A second balance with the same account id cannot
     * sit beside the first in one Realm.
     */
    @PrimaryKey
    @SerializedName( "loyalty_account" )
    private String loyaltyAccount;

    /**
     * Boxed Double, so a missing or JSON-null balance stays null; callers that unbox it must check
     * for null first.
     */
    @SerializedName( "balance" )
    private Double balance;

    @SerializedName( "total_accrued" )
    private String totalAccrued;

    @SerializedName( "total_redeemed" )
    private String totalRedeemed;

    @SerializedName( "total_expired" )
    private String totalExpired;

    @SerializedName( "member_id" )
    private String memberId;

    /**
     * Amount in balanceCurrency, stored as received next to the point balance; setting one of them
     * never changes the other.
     */
    @SerializedName( "balance_currency_amount" )
    private Double balanceCurrencyAmount;

    @SerializedName( "balance_currency" )
    private String balanceCurrency;

    /**
     * Only a proxy instance gets Realm's object context; new MemberBalance() stays unmanaged.
     */
    public MemberBalance()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    /**
     * Each public accessor below passes straight through to its realmGet$ or realmSet$ method,
     * which on this class reads or writes the field with no conversion or checking.
     */
    public Double getBalance()
    {
        return realmGet$balance();
    }

    public String getBalanceCurrency()
    {
        return realmGet$balanceCurrency();
    }

    public Double getBalanceCurrencyAmount()
    {
        return realmGet$balanceCurrencyAmount();
    }

    public String getLoyaltyAccount()
    {
        return realmGet$loyaltyAccount();
    }

    public String getMemberId()
    {
        return realmGet$memberId();
    }

    public String getTotalAccrued()
    {
        return realmGet$totalAccrued();
    }

    public String getTotalExpired()
    {
        return realmGet$totalExpired();
    }

    public String getTotalRedeemed()
    {
        return realmGet$totalRedeemed();
    }

    public void setBalance( Double balance )
    {
        realmSet$balance( balance );
    }

    public void setBalanceCurrency( String balanceCurrency )
    {
        realmSet$balanceCurrency( balanceCurrency );
    }

    public void setBalanceCurrencyAmount( Double balanceCurrencyAmount )
    {
        realmSet$balanceCurrencyAmount( balanceCurrencyAmount );
    }

    public void setLoyaltyAccount( String loyaltyAccount )
    {
        realmSet$loyaltyAccount( loyaltyAccount );
    }

    public void setMemberId( String memberId )
    {
        realmSet$memberId( memberId );
    }

    public void setTotalAccrued( String totalAccrued )
    {
        realmSet$totalAccrued( totalAccrued );
    }

    public void setTotalExpired( String totalExpired )
    {
        realmSet$totalExpired( totalExpired );
    }

    public void setTotalRedeemed( String totalRedeemed )
    {
        realmSet$totalRedeemed( totalRedeemed );
    }

    @Override
    public Double realmGet$balance()
    {
        return this.balance;
    }

    @Override
    public String realmGet$balanceCurrency()
    {
        return this.balanceCurrency;
    }

    @Override
    public Double realmGet$balanceCurrencyAmount()
    {
        return this.balanceCurrencyAmount;
    }

    @Override
    public String realmGet$loyaltyAccount()
    {
        return this.loyaltyAccount;
    }

    @Override
    public String realmGet$memberId()
    {
        return this.memberId;
    }

    @Override
    public String realmGet$totalAccrued()
    {
        return this.totalAccrued;
    }

    @Override
    public String realmGet$totalExpired()
    {
        return this.totalExpired;
    }

    @Override
    public String realmGet$totalRedeemed()
    {
        return this.totalRedeemed;
    }

    @Override
    public void realmSet$balance( Double balance )
    {
        this.balance = balance;
    }

    @Override
    public void realmSet$balanceCurrency( String balanceCurrency )
    {
        this.balanceCurrency = balanceCurrency;
    }

    @Override
    public void realmSet$balanceCurrencyAmount( Double balanceCurrencyAmount )
    {
        this.balanceCurrencyAmount = balanceCurrencyAmount;
    }

    @Override
    public void realmSet$loyaltyAccount( String loyaltyAccount )
    {
        this.loyaltyAccount = loyaltyAccount;
    }

    @Override
    public void realmSet$memberId( String memberId )
    {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$totalAccrued( String totalAccrued )
    {
        this.totalAccrued = totalAccrued;
    }

    @Override
    public void realmSet$totalExpired( String totalExpired )
    {
        this.totalExpired = totalExpired;
    }

    @Override
    public void realmSet$totalRedeemed( String totalRedeemed )
    {
        this.totalRedeemed = totalRedeemed;
    }
}
