/*
 * Gson maps the snake_case keys of the outlet JSON onto these fields, and Realm stores them as one
 * row keyed by id. Timings and offers are kept as linked lists of their own Realm objects. The
 * sponsor's name and logo are copied onto each outlet, so a screen can show them from the outlet
 * alone, as the earn result screen does for the logo.
 */
package com.priberex.sdk.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Realm model of one outlet of a sponsor, keyed by id. Queried by sponsor, location type ("STR"
 * for stores), location code and active flag, and sorted by distance.
 */
public class SponsorLocation extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    /**
     * The sponsor's id, not a linked object, so sponsor queries compare numbers.
     */
    @SerializedName("sponsor")
    private Integer sponsor;
    @SerializedName("sponsor_name")
    private String sponsorName;
    @SerializedName("sponsor_logo")
    private String sponsorLogo;
    @SerializedName("location_name")
    private String locationName;
    /**
     * Realm keeps a search index on this column, which speeds equalTo lookups by location code at
     * some cost on writes.
     */
    @Index
    @SerializedName("location_code")
    private String locationCode;
    @SerializedName("location_type")
    private String locationType;
    /**
     * Boxed like Location.active: null is neither active nor inactive.
     */
    @SerializedName("active")
    private Boolean active;
    /**
     * Boxed, so an outlet without coordinates keeps null rather than 0.
     */
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    /**
     * Boxed as well: an outlet whose response has no distance keeps null.
     */
    @SerializedName("distance")
    private Double distance;
    @SerializedName("location_timings")
    private RealmList<LocationTiming> locationTimings;
    @SerializedName("offers")
    private RealmList<LocationOffer> offers;

    public Integer getId() {
        return id;
    }

    public Integer getSponsor() {
        return sponsor;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationType() {
        return locationType;
    }

    public Boolean getActive() {
        return active;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public RealmList<LocationTiming> getLocationTimings() {
        return locationTimings;
    }

    public RealmList<LocationOffer> getOffers() {
        return offers;
    }
}
