// Stand-in for Play services location's LocationResult (com.google.android.gms:play-services-location),
// which needs Google Play services at run time: the fixes delivered to a LocationCallback.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no getLocations, unlike Play services; only the last fix can be read.
 */
public final class LocationResult {

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(new ArrayList<>(locations));
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
