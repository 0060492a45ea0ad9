/*
 * Records a member's rating and acceptance for one offer as a Realm-storable record keyed by the
 * offer id. Public accessors delegate to realmGet$ and realmSet$ methods that read and write the
 * plain fields. The constructor injects Realm's object context only for a proxy instance.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_MemberActionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberAction extends RealmObject implements com_priberex_sdk_models_MemberActionRealmProxyInterface
{
    /**
     * rating and accepted are the only fields Gson maps by name. Both are boxed, so a missing key
     * leaves null rather than 0 or false.
     */
    @SerializedName( "rating" )
    @Expose
    private Integer rating;

    @SerializedName( "accepted" )
    @Expose
    private Boolean accepted;

    /**
     * Primary key with no JSON mapping, so the caller must set it with setOfferID. Realm keeps at
     * most one action per offer id.
     */
    @PrimaryKey
    private Integer offerID;

    public MemberAction()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    public Boolean getAccepted()
    {
        return realmGet$accepted();
    }

    public Integer getOfferID()
    {
        return realmGet$offerID();
    }

    public Integer getRating()
    {
        return realmGet$rating();
    }

    public void setAccepted( Boolean accepted )
    {
        realmSet$accepted( accepted );
    }

    public void setOfferID( Integer offerID )
    {
        realmSet$offerID( offerID );
    }

    public void setRating( Integer rating )
    {
        realmSet$rating( rating );
    }

    @Override
    public Boolean realmGet$accepted()
    {
        return this.accepted;
    }

    @Override
    public Integer realmGet$offerID()
    {
        return this.offerID;
    }

    @Override
    public Integer realmGet$rating()
    {
        return this.rating;
    }

    @Override
    public void realmSet$accepted( Boolean accepted )
    {
        this.accepted = accepted;
    }

    @Override
    public void realmSet$offerID( Integer offerID )
    {
        this.offerID = offerID;
    }

    @Override
    public void realmSet$rating( Integer rating )
    {
        this.rating = rating;
    }
}
