// Stand-in for Play services location's LocationSettingsResponse
// (com.google.android.gms:play-services-location), which needs Google Play services at run time: the
// answer of a settings check that passed.
package com.google.android.gms.location;

/**
 * Carries no LocationSettingsStates, unlike Play services.
 */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
