// Stand-in for Play services location's LocationRequest (com.google.android.gms:play-services-location),
// which needs Google Play services at run time: the priority and intervals of a location request.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Priority and fastest interval are kept but cannot be read back, unlike Play services, which
     * has getters for them.
     */
    private int priority = 102;
    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = 10 * 60 * 1000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }



    public long getInterval() {
        return interval;
    }
}
