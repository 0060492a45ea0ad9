/*
 * Sends single user attributes to Swrve through userUpdate, each as a one-entry map with booleans
 * written as the strings true and false. addTierAndMilesAttributes instead adds tier and miles
 * from AppState to a caller's map and returns it without sending anything.
 */
package com.priberex.everyday.utilities;

import com.swrve.sdk.SwrveSDK;

import java.util.HashMap;
import java.util.Map;

public class SwrveAttributes {

    /**
     * Package-private, unlike the other updaters, so only classes in this package can call it.
     */
    static void updateLocationsEnabled(boolean locationsEnabled) {
        HashMap<String, String> attributes = new HashMap<>();

        attributes.put("locations_enabled", locationsEnabled ? "true" : "false");

        SwrveSDK.userUpdate(attributes);
    }

    public static void updatePreferenceAlertsEnabled(boolean preferenceAlertsEnabled) {
        HashMap<String, String> attributes = new HashMap<>();

        attributes.put("preference_alerts_enabled", preferenceAlertsEnabled ? "true" : "false");

        SwrveSDK.userUpdate(attributes);
    }

    /**
     * A null map is replaced by a new HashMap. A non-null map is changed in place and the same
     * instance is returned.
     */
    public static Map<String, String> addTierAndMilesAttributes(Map<String, String> attributes) {
        if (attributes == null)
            attributes = new HashMap<>();
        String user_level = AppState.requireInstance().getString(AppState.Key.EK_TIER, "");
        // A stored tier equal to the SKYWARDS name, ignoring case, is sent as BLUE. Any other
        // value, including the empty default, is sent unchanged.
        attributes.put("tier_status", user_level.equalsIgnoreCase(AppState.tier.SKYWARDS.name()) ? "BLUE" : user_level);
        // The stored miles value is turned into its decimal string by concatenation with an empty
        // string.
        attributes.put("total_miles_balance", "" + AppState.requireInstance().getLong(AppState.Key.EK_MILES));

        return attributes;
    }

    public static void updateAllPartnerConsent(Boolean allPartnerConsent) {
        HashMap<String, String> attributes = new HashMap<>();

        // A null Boolean counts as false, and the null check runs before unboxing.
        attributes.put("all_partner_consent", allPartnerConsent != null && allPartnerConsent ? "true" : "false");

        SwrveSDK.userUpdate(attributes);
    }

    public static void updateHostOfferConsent(Boolean hostOfferConsent) {
        HashMap<String, String> attributes = new HashMap<>();

        attributes.put("host_offer_consent", hostOfferConsent != null && hostOfferConsent ? "true" : "false");

        SwrveSDK.userUpdate(attributes);
    }

    public static void updateAppRateIntent(boolean appRateIntent) {
        HashMap<String, String> attributes = new HashMap<>();

        attributes.put("app_rate_intent", appRateIntent ? "true" : "false");

        SwrveSDK.userUpdate(attributes);
    }
}
