// Stand-in for the Swrve SDK's static facade (com.swrve.sdk.SwrveSDKBase), which is not on Maven
// Central and talks to Swrve's marketing service: hands on to the instance made by
// SwrveSDK.createInstance, which records events and user properties and answers identify.
package com.swrve.sdk;

import java.util.Map;

public abstract class SwrveSDKBase {

    protected static ISwrveBase instance;

    public static ISwrveBase getInstance() {
        return instance;
    }

    public static void event(String name) {
        event(name, null);
    }

    public static void event(String name, Map<String, String> payload) {
        if (instance != null) {
            instance.event(name, payload);
        } else {
            // The Swrve SDK throws a RuntimeException here instead of logging and dropping the
            // event.
            SwrveLogger.e("Swrve event %s dropped: createInstance was not called", name);
        }
    }

    public static void userUpdate(Map<String, String> attributes) {
        if (instance != null) {
            instance.userUpdate(attributes);
        } else {
            SwrveLogger.e("Swrve user update dropped: createInstance was not called");
        }
    }

    public static void identify(String externalUserId, SwrveIdentityResponse callback) {
        if (instance != null) {
            instance.identify(externalUserId, callback);
        } else if (callback != null) {
            callback.onError(-1, "Swrve createInstance was not called");
        }
    }
}
