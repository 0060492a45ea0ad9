/*
 * Holds one booked appointment for an offer as a Realm-storable record keyed by the appointment
 * id. It carries the member, offer, location, status, and timestamps as delivered by the server.
 * Times and timestamps stay strings; nothing here parses or orders them.
 * getLanguageBasedLocationName is the only member with logic: it picks a translated location name
 * from the location's ExtraData and falls back to the plain name. Other public accessors delegate
 * to realmGet$ and realmSet$ methods that read and write the plain fields.
 */
package com.priberex.sdk.models;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_OfferBookingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class OfferBooking extends RealmObject implements com_priberex_sdk_models_OfferBookingRealmProxyInterface
{
    /**
     * Primary key from "appointment_id"; Realm keeps it unique, so there is one record per
     * appointment.
     */
    @SerializedName( "appointment_id" )
    @PrimaryKey
    private Integer appointmentID;

    /**
     * The member id arrives under "member" as a String, while the offer id under "offer" is an
     * Integer, so the two ids have different types.
     */
    @SerializedName( "member" )
    private String memberID;

    @SerializedName( "offer" )
    private Integer offerID;

    @SerializedName( "offer_name" )
    private String offerName;

    @SerializedName( "location_name" )
    private String locationName;

    @SerializedName( "location_code" )
    private String locationCode;

    /**
     * Extra data for the location, in which getLanguageBasedLocationName looks up translated names
     * by language key. offerExtraData below is stored, but no method here looks anything up in it.
     */
    @SerializedName( "location_extra_data" )
    private ExtraData locationExtraData;

    @SerializedName( "offer_extra_data" )
    private ExtraData offerExtraData;

    /**
     * Status text kept as received; no set of allowed values is checked here.
     */
    @SerializedName( "status" )
    private String status;

    /**
     * The booking start and end times and the created and updated stamps are kept as raw strings;
     * comparing them requires the caller to parse them.
     */
    @SerializedName( "booking_start_datetime" )
    private String startTime;

    @SerializedName( "booking_end_datetime" )
    private String endTime;

    @SerializedName( "created_ts" )
    private String dateCreated;

    @SerializedName( "updated_ts" )
    private String dateUpdated;

    /**
     * Only a proxy instance gets Realm's object context; new OfferBooking() stays unmanaged.
     */
    public OfferBooking()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    public Integer getAppointmentID()
    {
        return realmGet$appointmentID();
    }

    public String getDateCreated()
    {
        return realmGet$dateCreated();
    }

    public String getDateUpdated()
    {
        return realmGet$dateUpdated();
    }

    public String getEndTime()
    {
        return realmGet$endTime();
    }

    /**
     * Returns the location name in the given language when one is available, otherwise the plain
     * locationName, which may itself be null. The translation is used only when locationExtraData
     * exists, language is neither null nor empty, and getAttribute(language) returns non-null.
     * Example: language "fr" with an entry for "fr" returns that entry, while language "" or a
     * language with no entry returns locationName unchanged.
     */
    public String getLanguageBasedLocationName( String language )
    {
        String locationName = realmGet$locationName();

        if ( realmGet$locationExtraData() != null &&
                !TextUtils.isEmpty( language ) &&
                realmGet$locationExtraData().getAttribute( language ) != null )
        {
            // getAttribute is called a second time here instead of reusing the value just checked,
            // so the result relies on it returning the same value both times.
            locationName = realmGet$locationExtraData().getAttribute( language );
        }

        return locationName;
    }

    public String getLocationCode()
    {
        return realmGet$locationCode();
    }

    public ExtraData getLocationExtraData()
    {
        return realmGet$locationExtraData();
    }

    public String getLocationName()
    {
        return realmGet$locationName();
    }

    public String getMemberID()
    {
        return realmGet$memberID();
    }

    public ExtraData getOfferExtraData()
    {
        return realmGet$offerExtraData();
    }

    public Integer getOfferID()
    {
        return realmGet$offerID();
    }

    public String getOfferName()
    {
        return realmGet$offerName();
    }

    public String getStartTime()
    {
        return realmGet$startTime();
    }

    public String getStatus()
    {
        return realmGet$status();
    }

    public void setAppointmentID( Integer appointmentID )
    {
        realmSet$appointmentID( appointmentID );
    }

    public void setDateCreated( String dateCreated )
    {
        realmSet$dateCreated( dateCreated );
    }

    public void setDateUpdated( String dateUpdated )
    {
        realmSet$dateUpdated( dateUpdated );
    }

    public void setEndTime( String endTime )
    {
        realmSet$endTime( endTime );
    }

    public void setLocationCode( String locationCode )
    {
        realmSet$locationCode( locationCode );
    }

    public void setLocationExtraData( ExtraData locationExtraData )
    {
        realmSet$locationExtraData( locationExtraData );
    }

    public void setLocationName( String locationName )
    {
        realmSet$locationName( locationName );
    }

    public void setMemberID( String memberID )
    {
        realmSet$memberID( memberID );
    }

    public void setOfferExtraData( ExtraData offerExtraData )
    {
        realmSet$offerExtraData( offerExtraData );
    }

    public void setOfferID( Integer offerID )
    {
        realmSet$offerID( offerID );
    }

    public void setOfferName( String offerName )
    {
        realmSet$offerName( offerName );
    }

    public void setStartTime( String startTime )
    {
        realmSet$startTime( startTime );
    }

    public void setStatus( String status )
    {
        realmSet$status( status );
    }

    /**
     * These realmGet$ and realmSet$ methods are the interface members that the public accessors
     * call. Here each one just reads or writes its field, with no conversion or checking.
     */
    @Override
    public Integer realmGet$appointmentID()
    {
        return this.appointmentID;
    }

    @Override
    public String realmGet$dateCreated()
    {
        return this.dateCreated;
    }

    @Override
    public String realmGet$dateUpdated()
    {
        return this.dateUpdated;
    }

    @Override
    public String realmGet$endTime()
    {
        return this.endTime;
    }

    @Override
    public String realmGet$locationCode()
    {
        return this.locationCode;
    }

    @Override
    public ExtraData realmGet$locationExtraData()
    {
        return this.locationExtraData;
    }

    @Override
    public String realmGet$locationName()
    {
        return this.locationName;
    }

    @Override
    public String realmGet$memberID()
    {
        return this.memberID;
    }

    @Override
    public ExtraData realmGet$offerExtraData()
    {
        return this.offerExtraData;
    }

    @Override
    public Integer realmGet$offerID()
    {
        return this.offerID;
    }

    @Override
    public String realmGet$offerName()
    {
        return this.offerName;
    }

    @Override
    public String realmGet$startTime()
    {
        return this.startTime;
    }

    @Override
    public String realmGet$status()
    {
        return this.status;
    }

    @Override
    public void realmSet$appointmentID( Integer appointmentID )
    {
        this.appointmentID = appointmentID;
    }

    @Override
    public void realmSet$dateCreated( String dateCreated )
    {
        this.dateCreated = dateCreated;
    }

    @Override
    public void realmSet$dateUpdated( String dateUpdated )
    {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public void realmSet$endTime( String endTime )
    {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$locationCode( String locationCode )
    {
        this.locationCode = locationCode;
    }

    @Override
    public void realmSet$locationExtraData( ExtraData locationExtraData )
    {
        this.locationExtraData = locationExtraData;
    }

    @Override
    public void realmSet$locationName( String locationName )
    {
        this.locationName = locationName;
    }

    @Override
    public void realmSet$memberID( String memberID )
    {
        this.memberID = memberID;
    }

    @Override
    public void realmSet$offerExtraData( ExtraData offerExtraData )
    {
        this.offerExtraData = offerExtraData;
    }

    @Override
    public void realmSet$offerID( Integer offerID )
    {
        this.offerID = offerID;
    }

    @Override
    public void realmSet$offerName( String offerName )
    {
        this.offerName = offerName;
    }

    @Override
    public void realmSet$startTime( String startTime )
    {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$status( String status )
    {
        this.status = status;
    }
}
