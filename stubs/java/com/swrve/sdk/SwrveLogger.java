// Stand-in for the Swrve SDK's logger (com.swrve.sdk.SwrveLogger), which is not on Maven Central:
// writes to the Android log.
package com.swrve.sdk;

import android.util.Log;

public final class SwrveLogger {

    private SwrveLogger() {
    }

    public static void e(String message, Object... args) {
        Log.e("SwrveSDK", args.length == 0 ? message : String.format(message, args));
    }
}
