/*
 * Checks whether device location is on and, if not, asks Play services location settings whether a
 * high-accuracy request can be met, prompting the user to fix it where possible. The constructor
 * prepares the location manager, settings client and request once. checkLocationEnabled then
 * either reports success directly or runs the asynchronous settings check. That check's success
 * calls the callback, and its failure may launch the system resolution dialog. The context is cast
 * to Activity for both listener scoping and the dialog.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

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
    private SettingsClient settingsClient;
    private LocationSettingsRequest settingsRequest;

    /**
     * Public Constructor
     */
    public LocationSettingsHelper(Context context) {
        // A null context leaves every field null, so isNotReady makes later checks return
        // silently.
        if (context == null) {
            return;
        }

        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settingsClient = LocationServices.getSettingsClient(context);

        LocationRequest locationRequest = LocationRequest.create();
        // The 10 s interval and 2 s fastest interval only describe the request checked against
        // settings; no updates are requested here.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        this.settingsRequest = builder.build();
    }

    private boolean isNotReady() {
        return context == null ||
                locationManager == null ||
                settingsClient == null ||
                settingsRequest == null;
    }

    private static void notifySuccess(SettingsCallback callback, LocationSettingsResponse locationSettingsResponse) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private void handleSettingsException(Exception e) {

        // The cast expects a failure from checkLocationSettings to be an ApiException. Status
        // codes other than the two cases fall through the switch with no action.
        int statusCode = ((ApiException) e).getStatusCode();


        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog that lets the user fix the location settings.
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The dialog's outcome is delivered to the activity under request code 105;
                    // the callback is not invoked for it.
                    rae.startResolutionForResult((Activity) context, 105);
                } catch (IntentSender.SendIntentException sie) {
                    ErrorLogger.info("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                ErrorLogger.logError("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
        }
    }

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

        // Both listeners are scoped to the activity. A failure never calls the callback with
        // false.
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener((Activity) context, locationSettingsResponse -> notifySuccess(callback, locationSettingsResponse))
                .addOnFailureListener((Activity) context, e -> handleSettingsException(e));
    }

}
