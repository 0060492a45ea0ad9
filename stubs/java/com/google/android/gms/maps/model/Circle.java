// Stand-in for the Google Maps SDK's Circle (com.google.android.gms:play-services-maps), which needs
// Google Play services at run time: a circle kept by the map, not drawn.
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private final double radius;
    private boolean clickable;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public void setClickable(boolean clickable) {
        // Only stored; this map has no circle-click listener to call.
        this.clickable = clickable;
    }

    public double getRadius() {
        return radius;
    }
}
