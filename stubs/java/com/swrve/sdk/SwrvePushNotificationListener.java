// Stand-in for the Swrve SDK's push listener (com.swrve.sdk.SwrvePushNotificationListener), which is
// not on Maven Central.
package com.swrve.sdk;

import org.json.JSONObject;

public interface SwrvePushNotificationListener {

    void onPushNotification(JSONObject payload);
}
