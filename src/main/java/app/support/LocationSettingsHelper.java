package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import w3.c_2;
import w3.d_2;
import w3.e_2;
import w3.h_2;

import app.logging.ErrorLogger;

/**
 * Checks the status of location settings and possibly goads user into fixing them.
 */
public class LocationSettingsHelper {

    /** Interface for the response. */
    public interface SettingsCallback {
        void onResult(boolean successfully);
    }

    // Context
    private Context context;

    // Location manager
    private LocationManager locationManager;

    // Settings client and settings request
    private h_2 settingsClient;
    private d_2 settingsRequest;

    /**
     * Public Constructor
     */
    public LocationSettingsHelper(Context context) {
        if (context == null) {
            return;
        }

        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settingsClient = c_2.b(context);

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.B(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.z(10000);
        locationRequest.y(2000);

        d_2.a_2 builder = new d_2.a_2().a(locationRequest);
        this.settingsRequest = builder.b();
        builder.c(true);
    }

    private boolean isNotReady() {
        return context == null ||
                locationManager == null ||
                settingsClient == null ||
                settingsRequest == null;
    }

    private static void notifySuccess(SettingsCallback callback, e_2 locationSettingsResponse) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private void handleSettingsException(Exception e) {

        // Status codes other than the two handled below are ignored, and the callback is not
        // called for them.
        int statusCode = ((ApiException) e).b();


        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog that lets the user fix the location settings.
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The outcome of the dialog goes to this Activity's onActivityResult with
                    // request code 105, not to the callback.
                    rae.startResolutionForResult((Activity) context, 105);
                } catch (IntentSender.SendIntentException sie) {
                    ErrorLogger.info("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                ErrorLogger.error("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
        }
    }

    /**
     * The callback is only ever called with true. A failed or declined check produces no callback
     * at all.
     */
    public void checkLocationEnabled(SettingsCallback callback) {
        if (isNotReady()) {
            return;
        }

        // If the location is already enabled, then can signal success and exit.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // context is cast to Activity here, so it must be one.
        settingsClient.o(settingsRequest)
                .g((Activity) context, locationSettingsResponse -> notifySuccess(callback, locationSettingsResponse))
                .d((Activity) context, e -> handleSettingsException(e));
    }

}
