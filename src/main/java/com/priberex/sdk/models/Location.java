/*
 * Realm-persisted place with a code, name, address, image, coordinates and active flag, mapped
 * from JSON by Gson.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class Location extends RealmObject {
    /**
     * Boxed Boolean, so a missing active key leaves it null, which counts as neither true nor
     * false.
     */
    @SerializedName("active")
    private Boolean active;
    @SerializedName("address")
    private String address;
    /**
     * The numeric id is the primary key, so saving a location with an existing id updates that
     * row.
     */
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    @SerializedName("image")
    private String image;
    /**
     * Coordinates are boxed Doubles, so a location without them holds null rather than 0.0, and
     * callers must check before doing any distance math.
     */
    @SerializedName("latitude")
    private Double latitude;
    /**
     * The location code is indexed but not unique: Realm speeds up lookups by code yet still
     * allows two rows with the same code.
     */
    @Index
    @SerializedName("location_code")
    private String locationCode;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("longitude")
    private Double longitude;

    /**
     * Public no-argument constructor required by Realm and also used by Gson to create instances.
     */
    public Location() {
    }

    public Boolean getActive() {
        return this.active;
    }

    public String getAddress() {
        return this.address;
    }

    public Integer getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public String getLocationCode() {
        return this.locationCode;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
