package com.priberex.everyday.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priberex.everyday.utilities.AppState;
import com.swrve.sdk.c2_2;
import com.swrve.sdk.f_2;
import com.swrve.sdk.j1_2;
import com.swrve.sdk.n_2;
import com.swrve.sdk.v1_2;

import java.util.Map;

import logging.ErrorLogger;

public class MyFireBaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Handle pushes from Swrve
        if (!v1_2.a(this, remoteMessage.getData())) {
            // App specific handling of push
            Map data = remoteMessage.getData();
            // Only the presence of CONFIG_STATE matters; its value is never read, and the stale
            // flag stays set until other code clears it.
            if (data.containsKey("CONFIG_STATE")) {
                AppState.getInstance(getApplicationContext()).putBoolean(AppState.Key.REMOTE_CONFIG_STALE, true);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        ErrorLogger.log("Token: %s", token);

        f_2 sdk = c2_2.d();
        // The token is passed to R2 only when c2_2.d() returns an n_2; otherwise the message is
        // just logged.
        if (sdk instanceof n_2) {
            ((n_2) sdk).R2(token);
        } else {
            j1_2.f("Could not notify the SDK of a new token.");
        }
    }
}
