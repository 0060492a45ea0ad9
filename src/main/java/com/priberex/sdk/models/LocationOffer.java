/*
 * Holds one offer as a Realm-storable record: an id, a sponsor, template parameters, and a
 * start/end window. The window is kept both as the raw strings from the server and as indexed Date
 * fields. getOfferFromJson builds an unmanaged instance from a JsonObject and fills only the raw
 * strings, so convertDateStringsToDate must run afterwards before startDate or endDate hold
 * anything. Each public getter and setter routes through a realmGet$ or realmSet$ method, which on
 * this class reads or writes the plain field.
 */
package com.priberex.sdk.models;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_priberex_sdk_models_LocationOfferRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationOffer extends RealmObject implements com_priberex_sdk_models_LocationOfferRealmProxyInterface
{

    /**
     * These are the JSON keys read by getOfferFromJson. PRIMARY_SPONSOR and TEMPL_PARAMS also name
     * the Gson fields below, but START_DATE and END_DATE are repeated as literals in the string
     * fields' annotations, so a key change must be made in both places.
     */
    private static final String END_DATE              = "end_date";
    private static final String START_DATE            = "start_date";
    private static final String PRIMARY_SPONSOR       = "primary_sponsor";
    private static final String TEMPL_PARAMS          = "template_params";
    /**
     * Log tag for the parse failure reported by convertDateStringsToDate.
     */
    private static final String TAG                   = LocationOffer.class.getSimpleName();

    /**
     * Primary key, which Realm keeps unique, so two offers with the same id cannot both be stored
     * in one Realm.
     */
    @Expose
    @SerializedName( "id" )
    @PrimaryKey
    private Integer id;

    /**
     * Raw server text for the window start, used as input by convertDateStringsToDate; its format
     * is not checked when it is set.
     */
    @Expose
    @SerializedName( "start_date" )
    private String startDateString;

    @Expose
    @SerializedName( "end_date" )
    private String endDateString;

    /**
     * Filled only by convertDateStringsToDate from startDateString; getOfferFromJson never sets
     * it, so it stays null until a parse succeeds.
     */
    @Index
    private Date startDate;

    @Index
    private Date endDate;

    @Expose
    @SerializedName( PRIMARY_SPONSOR )
    private Integer primarySponsor;

    @Expose
    @SerializedName( TEMPL_PARAMS )
    private OfferParams templateParams;

    /**
     * Injects Realm's object context only for a proxy instance; a plain new LocationOffer() skips
     * this and stays unmanaged.
     */
    public LocationOffer()
    {
        if ( this instanceof RealmObjectProxy )
        {
            ( (RealmObjectProxy) this ).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged offer in which absent keys leave their fields null. A value of the wrong
     * type makes getAsInt or getAsString throw, and that exception reaches the caller. For
     * example, {"id": 7, "start_date": null} yields id 7 and a null startDateString. The dates
     * stay as strings; call convertDateStringsToDate to fill the Date fields.
     */
    public static LocationOffer getOfferFromJson( JsonObject offerJson )
    {
        LocationOffer offer = new LocationOffer();

        // A key is copied only when its lookup is non-null and isJsonNull() is false. All five keys follow
        // the same rule.
        if ( offerJson.get( "id" ) != null && !offerJson.get( "id" ).isJsonNull() )
        {
            offer.setId( offerJson.get( "id" ).getAsInt() );
        }

        if ( offerJson.get( START_DATE ) != null && !offerJson.get( START_DATE ).isJsonNull() )
        {
            offer.setStartDateString( offerJson.get( START_DATE ).getAsString() );
        }

        if ( offerJson.get( END_DATE ) != null && !offerJson.get( END_DATE ).isJsonNull() )
        {
            offer.setEndDateString( offerJson.get( END_DATE ).getAsString() );
        }

        if ( offerJson.get( PRIMARY_SPONSOR ) != null && !offerJson.get( PRIMARY_SPONSOR ).isJsonNull() )
        {
            offer.setPrimarySponsor( offerJson.get( PRIMARY_SPONSOR ).getAsInt() );
        }

        if ( offerJson.get( TEMPL_PARAMS ) != null && !offerJson.get( TEMPL_PARAMS ).isJsonNull() )
        {
            // template_params is handed to a new Gson instance with default settings, so
            // OfferParams is mapped only by its own annotations.
            offer.setTemplateParams( new Gson().fromJson( offerJson.get( TEMPL_PARAMS ), OfferParams.class ) );
        }

        return offer;
    }

    /**
     * Fills startDate and endDate from the stored strings. A null or empty string leaves its Date
     * unchanged. The whole-second format is tried first; after an exception each string is read
     * again, with the millisecond format when it has a fraction.
     */
    public void convertDateStringsToDate()
    {

        // Whole-second UTC pattern with a literal Z. The formatters are created per call, so no
        // SimpleDateFormat, which is not thread-safe, is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'" );
        dateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );

        try
        {
            if ( getStartDateString() != null &&
                    !getStartDateString().isEmpty() )
            {
                // parse needs only to match from the start of the string, but a fraction such as
                // ".123" where the literal Z is expected makes it throw. If that happens here, the
                // end string is not tried in this pass.
                Date startDate = dateFormat.parse( getStartDateString() );
                setStartDate( startDate );
            }

            if ( getEndDateString() != null &&
                    !getEndDateString().isEmpty() )
            {
                // When the start string parsed but this throws, startDate is already set, and the
                // retry parses it again to the same value.
                Date endDate = dateFormat.parse( getEndDateString() );
                setEndDate( endDate );
            }
        }
        catch ( Exception ex )
        {
            // Retry, reading a string with a fraction by the millisecond variant of the format
            try
            {
                // Example: "2021-03-04T05:06:07.890Z" fails the first pattern at the '.', then the
                // contains(".") test picks this pattern and yields 05:06:07.890 UTC.
                SimpleDateFormat millisFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" );
                millisFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );

                if ( getStartDateString() != null &&
                        !getStartDateString().isEmpty() )
                {
                    // A string without a '.' goes back to the whole-second pattern, so a string
                    // that failed for another reason fails again here.
                    Date startDate = ( getStartDateString().contains( "." ) ? millisFormat : dateFormat ).parse( getStartDateString() );
                    setStartDate( startDate );
                }

                if ( getEndDateString() != null &&
                        !getEndDateString().isEmpty() )
                {
                    Date endDate = ( getEndDateString().contains( "." ) ? millisFormat : dateFormat ).parse( getEndDateString() );
                    setEndDate( endDate );
                }
            }
            catch ( Exception e )
            {

            }

            // A second failure is dropped silently: the Date being parsed and any later one in the
            // block keep their previous values. This log carries the first-pass exception even
            // when the retry succeeded.
            Log.e( TAG, "convertDateStringsToDate: ", ex );
        }
    }

    public Date getEndDate()
    {
        return realmGet$endDate();
    }

    public String getEndDateString()
    {
        return realmGet$endDateString();
    }

    public Integer getId()
    {
        return realmGet$id();
    }

    public Integer getPrimarySponsor()
    {
        return realmGet$primarySponsor();
    }

    public Date getStartDate()
    {
        return realmGet$startDate();
    }

    public String getStartDateString()
    {
        return realmGet$startDateString();
    }

    public OfferParams getTemplateParams()
    {
        return realmGet$templateParams();
    }

    /**
     * Setting a Date does not update the matching string, and setting a string does not update its
     * Date; only convertDateStringsToDate links them.
     */
    public void setEndDate( Date endDate )
    {
        realmSet$endDate( endDate );
    }

    public void setEndDateString( String endDateString )
    {
        realmSet$endDateString( endDateString );
    }

    public void setId( Integer id )
    {
        realmSet$id( id );
    }

    public void setPrimarySponsor( Integer primarySponsor )
    {
        realmSet$primarySponsor( primarySponsor );
    }

    public void setStartDate( Date startDate )
    {
        realmSet$startDate( startDate );
    }

    public void setStartDateString( String startDateString )
    {
        realmSet$startDateString( startDateString );
    }

    public void setTemplateParams( OfferParams templateParams )
    {
        realmSet$templateParams( templateParams );
    }

    /**
     * These realmGet$ and realmSet$ methods are the interface members that the public accessors
     * call. Here each one just reads or writes its field, with no conversion between the string
     * and Date forms.
     */
    @Override
    public Date realmGet$endDate()
    {
        return this.endDate;
    }

    @Override
    public String realmGet$endDateString()
    {
        return this.endDateString;
    }

    @Override
    public Integer realmGet$id()
    {
        return this.id;
    }

    @Override
    public Integer realmGet$primarySponsor()
    {
        return this.primarySponsor;
    }

    @Override
    public Date realmGet$startDate()
    {
        return this.startDate;
    }

    @Override
    public String realmGet$startDateString()
    {
        return this.startDateString;
    }

    @Override
    public OfferParams realmGet$templateParams()
    {
        return this.templateParams;
    }

    @Override
    public void realmSet$endDate( Date endDate )
    {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$endDateString( String endDateString )
    {
        this.endDateString = endDateString;
    }

    @Override
    public void realmSet$id( Integer id )
    {
        this.id = id;
    }

    @Override
    public void realmSet$primarySponsor( Integer primarySponsor )
    {
        this.primarySponsor = primarySponsor;
    }

    @Override
    public void realmSet$startDate( Date startDate )
    {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$startDateString( String startDateString )
    {
        this.startDateString = startDateString;
    }

    @Override
    public void realmSet$templateParams( OfferParams templateParams )
    {
        this.templateParams = templateParams;
    }
}
