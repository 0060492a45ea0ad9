/*
 * Receives Firebase Cloud Messaging callbacks and connects them to Swrve and to AppState. Each
 * incoming push is offered to Swrve first. Only a push that Swrve does not handle is checked for a
 * CONFIG_STATE entry, which marks the remote config as stale in AppState. Each new token is
 * written to the debug log and handed to Swrve when the SDK instance is a Swrve.
 */
package com.priberex.everyday.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priberex.everyday.utilities.AppState;
import com.swrve.sdk.ISwrveBase;
import com.swrve.sdk.Swrve;
import com.swrve.sdk.SwrveLogger;
import com.swrve.sdk.SwrvePushServiceDefault;
import com.swrve.sdk.SwrveSDK;

import java.util.Map;

import app.logging.ErrorLogger;

public class MyFireBaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Handle pushes from Swrve
        if (!SwrvePushServiceDefault.handle(this, remoteMessage.getData())) {
            // App specific handling of push
            Map data = remoteMessage.getData();
            // Only the key's presence matters; its value is never read.
            if (data.containsKey("CONFIG_STATE")) {
                AppState.getInstance(getApplicationContext()).putBoolean(AppState.Key.REMOTE_CONFIG_STALE, true);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        ErrorLogger.debug("Token: %s", token);

        ISwrveBase sdk = SwrveSDK.getInstance();
        // The token is passed to setRegistrationId only when getInstance() returns a Swrve; otherwise the message is
        // just logged.
        if (sdk instanceof Swrve) {
            ((Swrve) sdk).setRegistrationId(token);
        } else {
            SwrveLogger.e("Could not notify the SDK of a new token.");
        }
    }
}
