// Stand-in for the Google Maps SDK's CameraPosition (com.google.android.gms:play-services-maps), which
// needs Google Play services at run time.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        // A null target is accepted; the Maps SDK throws.
        this.target = target;
        this.zoom = zoom;
    }
}
