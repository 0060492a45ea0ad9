// Stand-in for Play services location's LocationSettingsStatusCodes
// (com.google.android.gms:play-services-location), which needs Google Play services at run time.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
