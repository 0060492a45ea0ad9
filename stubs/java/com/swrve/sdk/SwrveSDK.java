// Stand-in for the Swrve SDK's entry point (com.swrve.sdk.SwrveSDK, Firebase flavour), which is not
// on Maven Central: creates the recording Swrve instance and keeps the silent-push listener.
package com.swrve.sdk;

import android.app.Application;

import com.swrve.sdk.config.SwrveConfig;

public class SwrveSDK extends SwrveSDKBase {

    static SwrveSilentPushListener silentPushListener;

    /** One instance per application: a new application (a new process on a device) gets its own. */
    public static synchronized ISwrveBase createInstance(Application application, int appId, String apiKey, SwrveConfig config) {
        if (instance == null || ((Swrve) instance).application != application) {
            instance = new Swrve(application, appId, apiKey, config);
        }
        return instance;
    }

    public static void setSilentPushListener(SwrveSilentPushListener listener) {
        silentPushListener = listener;
    }
}
