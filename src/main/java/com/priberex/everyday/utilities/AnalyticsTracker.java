/*
 * Turns UI actions, campaign data and user traits into Firebase Analytics events and user
 * properties. The FirebaseAnalytics instance is cached in a static field that only getAnalytics
 * fills, so every Firebase call here is silently skipped until getAnalytics has run once. Many
 * click methods build a Bundle with content_type and item_name and pass it to logSelectContent,
 * which sends it as select_content. The rest send their own event names through logEvent or call
 * the cached instance directly. Merchant-related methods cut their string arguments to 100
 * characters first.
 */
package com.priberex.everyday.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    /**
     * Null until getAnalytics runs; every logging method below checks it.
     */
    private static FirebaseAnalytics analytics;

    /**
     * Only the first call's context is used; later calls return the cached instance whatever
     * context they pass.
     */
    public static FirebaseAnalytics getAnalytics(Context context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }

    public static void logTaskTiming(String task, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("task_name", task);
        bundle.putLong("time_taken", time);
        logEvent("task_timing", bundle);
    }

    public static void logCtaClick(String ctaName) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "CTA");
        bundle.putString("item_name", ctaName);
        logSelectContent(bundle);
    }

    public static void logCampaignDetails(String source, String campaign, String medium) {
        // Nothing is logged when source or campaign is null or empty; medium may be either and is
        // still put.
        if(TextUtils.isEmpty(source) || TextUtils.isEmpty(campaign)) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("medium", medium);
        bundle.putString("campaign", campaign);
        logEvent("campaign_details", bundle);
        // The same bundle is sent a second time as app_open, so one call yields two events with
        // identical parameters.
        logEvent("app_open", bundle);
    }

    public static void logMerchantCard(String merchantName, String merchantCategory, String location) {
        // Each string keeps its first 100 characters, so a 130-character name loses its last 30; a
        // null argument throws NullPointerException here before anything is logged.
        if (merchantName.length() > 100) merchantName = merchantName.substring(0, 100);
        if (merchantCategory.length() > 100) merchantCategory = merchantCategory.substring(0, 100);
        if (location.length() > 100) location = location.substring(0, 100);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "card");
        // item_name is a fixed label and the merchant details travel in their own parameters, so
        // logSelectContent sets item_id to that label too.
        bundle.putString("item_name", "Merchant name");
        bundle.putString("merchant_name", merchantName);
        bundle.putString("merchant_category", merchantCategory);
        bundle.putString("merchant_location", location);
        logSelectContent(bundle);
    }

    public static void logCardClick(String item_name) {
        if (item_name.length() > 100) item_name = item_name.substring(0, 100);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "card");
        bundle.putString("item_name", item_name);
        logSelectContent(bundle);
    }

    public static void logSelectContent(Bundle bundle) {
        if(analytics == null) return;
        // item_id copies item_name; a bundle without item_name gets a null item_id.
        bundle.putString("item_id", bundle.getString("item_name"));
        analytics.logEvent("select_content", bundle);
    }

    public static void logEarnMilesClick(String merchantName, String merchantCategory, String location) {
        if (merchantName.length() > 100) merchantName = merchantName.substring(0, 100);
        if (merchantCategory.length() > 100) merchantCategory = merchantCategory.substring(0, 100);
        if (location.length() > 100) location = location.substring(0, 100);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "CTA");
        bundle.putString("item_name", "Earn Miles");
        bundle.putString("merchant_name", merchantName);
        bundle.putString("merchant_category", merchantCategory);
        bundle.putString("merchant_location", location);
        logSelectContent(bundle);
    }

    public static void logEarnVirtualCurrency(double value, String merchantName, String merchantCategory, String location) {
        // This method calls the cached instance directly rather than through logEvent, so it needs
        // its own guard.
        if(analytics == null) return;
        Bundle bundle = new Bundle();
        // The cast truncates toward zero: 12.9 is logged as 12 and -0.5 as 0.
        bundle.putLong("value", (long) value);
        bundle.putString("currency", "AED");
        bundle.putString("virtual_currency_name", "miles");
        bundle.putString("merchant_name", merchantName);
        bundle.putString("merchant_category", merchantCategory);
        bundle.putString("merchant_location", location);
        analytics.logEvent("earn_virtual_currency", bundle);
    }

    private static void logEvent(String name, Bundle bundle) {
        if(analytics == null) return;
        analytics.logEvent(name, bundle);
    }

    public static void logLinkClick(String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "link");
        bundle.putString("item_name", item_name);
        logSelectContent(bundle);
    }

    public static void logNotifyMe(String merchantName, String merchantCategory) {
        if (merchantName.length() > 100) merchantName = merchantName.substring(0, 100);
        if (merchantCategory.length() > 100) merchantCategory = merchantCategory.substring(0, 100);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "CTA");
        bundle.putString("item_name", "Notify Me");
        bundle.putString("merchant_name", merchantName);
        bundle.putString("merchant_category", merchantCategory);
        // No location is taken here, so a fixed NA fills merchant_location.
        bundle.putString("merchant_location", "NA");
        logSelectContent(bundle);
    }

    public static void logPopupCta(String ctaName) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "popupCTA");
        bundle.putString("item_name", ctaName);
        logSelectContent(bundle);
    }

    public static void trackScreen(Activity activity, String screenName, String screenClass) {
        // Both the instance and the activity must be non-null, otherwise the screen is not
        // recorded.
        if (analytics != null && activity != null) {
            analytics.setCurrentScreen(activity, screenName, screenClass);
        }
    }

    public static void logSearch() {
        if(analytics == null) return;
        Bundle bundle = new Bundle();
        // The search_term value is a fixed literal, not text passed in by the caller.
        bundle.putString("search_term", "Search term");
        analytics.logEvent("search", bundle);
    }

    public static void logTabClick(String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "Tab");
        bundle.putString("item_name", item_name);
        logSelectContent(bundle);
    }

    public static void logToggleClick(String ctaName) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "toggle");
        bundle.putString("item_name", ctaName);
        logSelectContent(bundle);
    }

    public static void logTopNavigationClick(String iconName) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "topnavigation_icon");
        bundle.putString("item_name", iconName);
        logSelectContent(bundle);
    }

    public static void logSkywardsUser() {
        if(analytics == null) return;
        // requireInstance throws IllegalArgumentException if AppState.getInstance was never
        // called; the identifier is decrypted and is an empty string when decryption fails.
        analytics.setUserProperty("skywards_id", AppState.requireInstance().getMemberIdentifier());
        String tier = AppState.requireInstance().getString(AppState.Key.EK_TIER, "");
        // A stored SKYWARDS tier, in any letter case, is reported as BLUE; other tiers go out as
        // stored, and a missing one as an empty string.
        if (tier.equalsIgnoreCase(AppState.tier.SKYWARDS.name())) tier = "BLUE";
        analytics.setUserProperty("skywards_tier", tier);
    }

    public static void logLocationServiceStatus(boolean locationEnabled) {
        String status = locationEnabled ? "On" : "Off";
        if (analytics != null) {
            analytics.setUserProperty("location_service_status", status);
        }
        // The Swrve attribute is updated even when Firebase is not yet set up.
        SwrveAttributes.updateLocationsEnabled(locationEnabled);
    }

}
