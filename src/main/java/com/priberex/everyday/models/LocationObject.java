/*
 * Plain holder for one sponsor location with an identity rule based on its header text. Two
 * objects with non-empty headers are equal when the headers match ignoring case, whatever their
 * other fields hold. If either header is null or empty, only the same instance counts as equal,
 * and hashCode follows the same split so hashed collections stay consistent.
 */
package com.priberex.everyday.models;

import android.text.TextUtils;

import com.priberex.sdk.models.LocationTiming;

import java.util.List;

public class LocationObject {

    private String address;
    /**
     * Primitive, so it reads 0.0 until set, unlike the boxed coordinates and ids, which are null
     * until set.
     */
    private double distance;
    private String header;
    private Integer id;
    private String industry;
    private Double latitude;
    private String locationName;
    private String logo;
    private Double longitude;
    private Integer sponsor;
    private String sponsorName;
    private List<LocationTiming> timings;

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public String getHeader() {
        return header;
    }

    public Integer getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLogo() {
        return logo;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getSponsor() {
        return sponsor;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public List<LocationTiming> getTimings() {
        return timings;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSponsor(Integer sponsor) {
        this.sponsor = sponsor;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setTimings(List<LocationTiming> timings) {
        this.timings = timings;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        if (getClass() != obj.getClass()) return false;

        // Falling back to Object.equals here and below means an empty header matches only the same
        // instance, not another object with an empty header.
        if (TextUtils.isEmpty(this.getHeader())) return super.equals(obj);

        LocationObject locationObject = (LocationObject) obj;

        if (TextUtils.isEmpty(locationObject.getHeader())) return super.equals(obj);

        // Example: headers "Gate A" and "GATE a" are equal, while "Gate A" and an empty header are
        // not.
        return this.getHeader().equalsIgnoreCase(locationObject.getHeader());
    }

    @Override
    public int hashCode() {
        // Headers equal ignoring case hash alike, as equals compares them character by character.
        if (TextUtils.isEmpty(this.getHeader())) return super.hashCode();
        // Example: "Ab" gives 31*97 + 98 = 3105, and "aB" maps to the same code points, so it also
        // hashes to 3105.
        return this.getHeader().codePoints().map(c -> Character.toLowerCase(Character.toUpperCase(c))).reduce(0, (h, c) -> 31 * h + c);
    }
}
