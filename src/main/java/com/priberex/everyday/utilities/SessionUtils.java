/*
 * Ends the user's session. It removes all WebView cookies, clears stored app state while keeping
 * the two consent markers, deletes everything in the default Realm and sends login_status false to
 * Swrve. It then restarts at the login screen on a new task. openUrl first shows the clear-session
 * page in a Custom Tab and logs out from the launcher's callback; logout can also be called
 * directly.
 */
package com.priberex.everyday.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.browser.customtabs.CustomTabsIntent;

import app.support.PriberexConfig;
import com.priberex.everyday.views.activities.LoginActivity;
import com.swrve.sdk.SwrveSDK;
import app.browser.CustomTabLauncher;
import io.realm.Realm;

import java.util.HashMap;

public class SessionUtils {

    public static void openUrl(String url, boolean isSignBack, Activity activity) {

        // The given url is appended to the configured clear-session URL as is, with no separator
        // added.
        String clearSessionUrl = PriberexConfig.getInstance().getClearSessionUrl() + url;
        Uri uri = Uri.parse(clearSessionUrl);

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        CustomTabLauncher.launch(activity, customTabsIntent, uri, (activityDone, webUri) -> {

            logoutAfterUrlOpen(isSignBack, activity, activityDone, webUri);
        });
    }

    private static void clearSession() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();

        // Both consent values are read before clearAll and written back after it, so they survive
        // logout. A missing popup version is written back as -1.
        boolean isHostOfferConsentShown = AppState.requireInstance().isHostOfferConsentShown();
        int shownConsentPopupVersion = AppState.requireInstance().getIntOrDefault(AppState.Key.SHOWN_CONSENT_POPUP_VERSION, -1);

        AppState.requireInstance().clearAll();

        AppState.requireInstance().putBoolean(AppState.Key.IS_HOST_OFFER_CONSENT_SHOWN, isHostOfferConsentShown);
        AppState.requireInstance().putInt(AppState.Key.SHOWN_CONSENT_POPUP_VERSION, shownConsentPopupVersion);

        // The transaction deletes every object in the default Realm, and try-with-resources closes
        // the instance afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(SessionUtils::deleteAllRealmData);
        }

        HashMap<String, String> loggedOutAttributes = new HashMap<>();
        loggedOutAttributes.put("login_status", "false");
        SwrveSDK.userUpdate(loggedOutAttributes);
    }

    private static void deleteAllRealmData(Realm realm) {
        realm.deleteAll();
    }

    /**
     * The activity and URI passed by the Custom Tab callback are ignored; logout uses the activity
     * that opened the tab.
     */
    private static void logoutAfterUrlOpen(boolean isSignBack, Activity activity, Activity activityDone, Uri webUri) {
        logout(isSignBack, activity);
    }

    public static void logout(boolean isSignBack, Activity activity) {
        clearSession();

        Intent intent = new Intent(activity, LoginActivity.class);
        // Carries isSignBack as given, so it is false for a plain logout.
        intent.putExtra("from_logout", isSignBack);
        // CLEAR_TASK with NEW_TASK leaves LoginActivity alone on a fresh task, so back cannot
        // return to an earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
