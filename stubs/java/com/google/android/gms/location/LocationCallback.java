// Stand-in for Play services location's LocationCallback (com.google.android.gms:play-services-location),
// which needs Google Play services at run time.
package com.google.android.gms.location;

/**
 * Has no onLocationAvailability, unlike Play services.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
