// Stand-in for the Swrve SDK's push handler (com.swrve.sdk.SwrvePushServiceDefault), which is not on
// Maven Central. A Swrve push ("_p") goes to the push notification listener of the SwrveConfig, as if
// it had been opened; a silent push ("_sp") goes to the silent push listener. Other messages are not
// Swrve's and are left to the app.
package com.swrve.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class SwrvePushServiceDefault {

    private SwrvePushServiceDefault() {
    }

    public static boolean handle(Context context, Map<String, String> data) {
        if (data == null) {
            return false;
        }
        if (data.containsKey("_sp")) {
            if (SwrveSDK.silentPushListener != null) {
                SwrveSDK.silentPushListener.onSilentPush(context, new JSONObject(data));
            }
            return true;
        }
        if (data.containsKey("_p")) {
            ISwrveBase sdk = SwrveSDKBase.getInstance();
            // No notification is shown here. The Swrve SDK displays one and calls this listener
            // only when the user opens it.
            if (sdk instanceof Swrve && ((Swrve) sdk).getConfig() != null
                    && ((Swrve) sdk).getConfig().getNotificationListener() != null) {
                ((Swrve) sdk).getConfig().getNotificationListener().onPushNotification(new JSONObject(data));
            }
            return true;
        }
        return false;
    }
}
