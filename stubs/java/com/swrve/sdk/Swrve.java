// Stand-in for the Swrve SDK instance (com.swrve.sdk.Swrve, Firebase flavour), which is not on Maven
// Central and sends to Swrve's marketing service. It records events, user properties and the push
// token, and answers identify from its own table of external ids.
package com.swrve.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.swrve.sdk.config.SwrveConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Swrve implements ISwrveBase {

    final Application application;
    private final int appId;
    private final String apiKey;
    private final SwrveConfig config;

    private final List<Pair<String, Map<String, String>>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<String, String> swrveIdsByExternalId = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String registrationId;

    Swrve(Application application, int appId, String apiKey, SwrveConfig config) {
        this.application = application;
        this.appId = appId;
        this.apiKey = apiKey;
        this.config = config;
    }

    SwrveConfig getConfig() {
        return config;
    }

    @Override
    public synchronized void event(String name, Map<String, String> payload) {
        events.add(new Pair<>(name, payload == null ? new HashMap<>() : new HashMap<>(payload)));
        Log.d("Swrve", "event " + name + " " + payload);
    }

    @Override
    public synchronized void userUpdate(Map<String, String> attributes) {
        userProperties.putAll(attributes);
    }

    /** Answers on the main thread: a new or known swrve user id for the external id. */
    @Override
    public void identify(String externalUserId, SwrveIdentityResponse callback) {
        if (externalUserId == null || externalUserId.isEmpty()) {
            mainHandler.post(() -> callback.onError(400, "External user id cannot be null or empty"));
            return;
        }
        String status;
        String swrveId;
        synchronized (this) {
            swrveId = swrveIdsByExternalId.get(externalUserId);
            status = swrveId == null ? "new_external_id" : "existing_external_id";
            if (swrveId == null) {
                // Ids live only in this instance's memory, so after a restart the same external id
                // gets a new swrve id; Swrve resolves identify on its service.
                swrveId = UUID.randomUUID().toString();
                swrveIdsByExternalId.put(externalUserId, swrveId);
            }
        }
        final String answer = swrveId;
        mainHandler.post(() -> callback.onSuccess(status, answer));
    }

    public synchronized void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public synchronized String getRegistrationId() {
        return registrationId;
    }

    /** The events sent so far (name, payload), oldest first. */
    public synchronized List<Pair<String, Map<String, String>>> getEvents() {
        // Not in the Swrve SDK; reads back what was sent.
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}
