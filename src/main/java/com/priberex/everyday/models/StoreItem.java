/*
 * Map marker item for one sponsor location, used by the Maps clustering utility through
 * ClusterItem; it pairs a fixed position with its SponsorLocation and carries clicked and zoomed
 * flags.
 */
package com.priberex.everyday.models;

import com.google.maps.android.clustering.ClusterItem;

import com.google.android.gms.maps.model.LatLng;
import com.priberex.sdk.models.SponsorLocation;

public class StoreItem implements ClusterItem {

    private LatLng position;
    /**
     * Boxed and not set by the constructor, so both flags read null until their setters run.
     */
    private Boolean isClicked;
    private Boolean isZoomed;
    private SponsorLocation location;

    public StoreItem(LatLng pos, SponsorLocation loc) {
        position = pos;
        location = loc;
    }

    public Boolean getClicked() {
        return isClicked;
    }

    public SponsorLocation getLocation() {
        return location;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        // A null location or any error from getLocationName yields an empty title instead of an
        // exception.
        try {
            return location.getLocationName();
        } catch (Exception ex) {
            return "";
        }
    }

    public Boolean getZoomed() {
        return isZoomed;
    }

    public void setClicked(Boolean clicked) {
        isClicked = clicked;
    }

    public void setZoomed(Boolean zoomed) {
        isZoomed = zoomed;
    }

    @Override
    public String getSnippet() {
        return "";
    }
}
