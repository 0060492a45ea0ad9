/*
 * Holds one opening-hours entry as a Realm-storable record: an id, a day number, and open and
 * close times kept as the strings received. The public accessors delegate to realmGet$ and
 * realmSet$ methods that read and write the plain fields, and the constructor injects Realm's
 * object context only for a proxy instance.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_LocationTimingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class LocationTiming extends RealmObject implements com_priberex_sdk_models_LocationTimingRealmProxyInterface
{
    @SerializedName( "id" )
    @PrimaryKey
    private Integer id;

    /**
     * Stored as received; nothing here parses or checks the time format or checks that the open
     * time comes before the close time.
     */
    @SerializedName( "open_time" )
    private String openTime;

    @SerializedName( "close_time" )
    private String closeTime;

    /**
     * Day number, boxed so that it is null when absent, with no range check here.
     */
    @SerializedName( "day" )
    private Integer day;

    public LocationTiming()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    public String getCloseTime()
    {
        return realmGet$closeTime();
    }

    public Integer getDay()
    {
        return realmGet$day();
    }

    public Integer getId()
    {
        return realmGet$id();
    }

    public String getOpenTime()
    {
        return realmGet$openTime();
    }

    public void setCloseTime( String closeTime )
    {
        realmSet$closeTime( closeTime );
    }

    public void setDay( Integer day )
    {
        realmSet$day( day );
    }

    public void setId( Integer id )
    {
        realmSet$id( id );
    }

    public void setOpenTime( String openTime )
    {
        realmSet$openTime( openTime );
    }

    @Override
    public String realmGet$closeTime()
    {
        return this.closeTime;
    }

    @Override
    public Integer realmGet$day()
    {
        return this.day;
    }

    @Override
    public Integer realmGet$id()
    {
        return this.id;
    }

    @Override
    public String realmGet$openTime()
    {
        return this.openTime;
    }

    @Override
    public void realmSet$closeTime( String closeTime )
    {
        this.closeTime = closeTime;
    }

    @Override
    public void realmSet$day( Integer day )
    {
        this.day = day;
    }

    @Override
    public void realmSet$id( Integer id )
    {
        this.id = id;
    }

    @Override
    public void realmSet$openTime( String openTime )
    {
        this.openTime = openTime;
    }
}
