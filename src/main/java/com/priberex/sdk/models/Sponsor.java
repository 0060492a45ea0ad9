/*
 * Describes one sponsor as a Realm-persisted record that Gson fills from JSON, keyed on its
 * numeric id. Location appears twice: as Integer city and country values, and as city, state and
 * country name strings. The record also nests an extra-data object and a list of timing entries.
 * Every field carries @Expose, so a Gson instance that excludes unexposed fields still reads and
 * writes them all, and dates and URLs stay as plain strings with no parsing here.
 */
package com.priberex.sdk.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sponsor extends RealmObject{

    /**
     * This is the Realm primary key, so storing a sponsor whose id matches an existing row refers
     * to that row rather than creating a new one. As a boxed Integer, it stays null until a
     * payload or setter fills it.
     */
    @Expose
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("industry")
    private String industry;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Numeric city value. The readable name arrives separately in "city_name", and the two are not
     * linked or checked against each other here.
     */
    @Expose
    @SerializedName("city")
    private Integer city;
    @Expose
    @SerializedName("country")
    private Integer country;
    /**
     * The JSON key "description" is mapped to businessDescription, so the Java name and the wire
     * name differ.
     */
    @Expose
    @SerializedName("description")
    private String businessDescription;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("header")
    private String header;
    /**
     * Read from "is_host". It is boxed, so an absent key leaves it null, and callers unboxing
     * getHost() to a boolean need a null check.
     */
    @Expose
    @SerializedName("is_host")
    private Boolean host;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * A boxed Integer, so a sponsor with no rank in the payload reads null rather than zero.
     */
    @Expose
    @SerializedName("rank")
    private Integer rank;
    @Expose
    @SerializedName("country_name")
    private String countryName;
    /**
     * Region arrives only as a plain string, unlike city and country, which also carry Integer
     * values.
     */
    @Expose
    @SerializedName("region")
    private String region;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("state_name")
    private String stateName;
    @Expose
    @SerializedName("short_name")
    private String shortName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("contact_person_name")
    private String contactPersonName;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Nested object read from "extra_data" and held as ExtraData; it is null when the payload
     * lacks that key.
     */
    @Expose
    @SerializedName("extra_data")
    private ExtraData sponsorExtraData;
    /**
     * Timing entries for this sponsor, held as a RealmList and read from "sponsor_timings".
     */
    @Expose
    @SerializedName("sponsor_timings")
    private RealmList<SponsorTiming> sponsorTimings;
    /**
     * Realm needs this no-argument constructor. It sets sponsorTimings to null explicitly, so on
     * an object built here getSponsorTimings() returns null until a list is set, and callers
     * should check for null before iterating.
     */
    public Sponsor() {
        sponsorTimings = null;
    }

    public String getAddress() {
        return address;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public Integer getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public Integer getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHeader() {
        return header;
    }

    public Boolean getHost() {
        return host;
    }

    public Integer getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRegion() {
        return region;
    }

    public String getShortName() {
        return shortName;
    }

    public ExtraData getSponsorExtraData() {
        return sponsorExtraData;
    }

    public RealmList<SponsorTiming> getSponsorTimings() {
        return sponsorTimings;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBusinessDescription(String businessDescription) {
        this.businessDescription = businessDescription;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHost(Boolean host) {
        this.host = host;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSponsorExtraData(ExtraData sponsorExtraData) {
        this.sponsorExtraData = sponsorExtraData;
    }

    /**
     * Replaces the whole list reference rather than adding to it; passing null returns the field
     * to its constructor state.
     */
    public void setSponsorTimings(RealmList<SponsorTiming> sponsorTimings) {
        this.sponsorTimings = sponsorTimings;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
