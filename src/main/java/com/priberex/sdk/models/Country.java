/*
 * Realm-persisted country with an id, ISO code, name and version counter, mapped from JSON by
 * Gson. Every field is exposed, so Gson configured for exposed fields only still reads all of
 * them.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country extends RealmObject {
    /**
     * The id is the primary key, so saving a country whose id already exists overwrites that row
     * instead of adding one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("iso_code")
    private String isoCode;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * A Long holds counter values beyond int range. Because it is boxed, it is null when the JSON
     * omits it.
     */
    @Expose
    @SerializedName("version_counter")
    private Long versionCounter;

    public Country() {
    }

    public Integer getId() {
        return this.id;
    }

    public String getIsoCode() {
        return this.isoCode;
    }

    public String getName() {
        return this.name;
    }

    public Long getVersionCounter() {
        return this.versionCounter;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionCounter(Long versionCounter) {
        this.versionCounter = versionCounter;
    }
}
