// Stand-in for Play services location's SettingsClient (com.google.android.gms:play-services-location),
// which needs Google Play services at run time. The check answers from Android's LocationManager: it
// passes when the GPS or network provider is enabled; otherwise it fails with a ResolvableApiException
// (RESOLUTION_REQUIRED) whose resolution opens the system location settings, or with an ApiException
// (SETTINGS_CHANGE_UNAVAILABLE) when the device has neither provider.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        List<String> providers = locationManager.getAllProviders();
        boolean hasProvider = providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER);
        if (!hasProvider) {
            return Tasks.forException(new ApiException(new Status(
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider")));
        }
        // Any enabled provider passes, whatever the requests ask; Play services checks each
        // request's priority, so a high-accuracy request can fail there with only network on.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        // The resolution opens the system settings screen, not Play services' in-app dialog.
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
    }
}
