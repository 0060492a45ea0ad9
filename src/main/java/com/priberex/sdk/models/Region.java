package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Realm model for a region keyed by id. A second Region with the same id either fails on insert or
 * replaces the first on update, depending on the call used.
 */
public class Region extends RealmObject{

    @PrimaryKey
    private Integer id;
    /**
     * The index speeds up queries that filter on name, at some extra cost on every write.
     */
    @Index
    private String name;
    @SerializedName("country_name")
    private String countryName;
    /**
     * Numeric country value kept next to the text countryName. Nothing here keeps the two
     * consistent.
     */
    private Integer country;

    public Region() {}

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The countryName
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     * 
     * @param countryName
     *     The country_name
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * 
     * @return
     *     The country
     */
    public Integer getCountry() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(Integer country) {
        this.country = country;
    }

}
