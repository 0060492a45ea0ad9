/*
 * Opens a web page in a Custom Tab when possible, otherwise through a caller-supplied way of
 * opening the Uri.
 */
package app.browser;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page in a Custom Tab when a browser on the device supports them; otherwise hands the
 * page to the caller's fallback.
 */
public class CustomTabLauncher {

    public interface Fallback {
        void openUri(Activity activity, Uri uri);
    }

    public static void launch(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, Fallback fallback) {
        // The package of a browser that supports Custom Tabs, or null when none does.
        String packageName = CustomTabsClient.getPackageName(activity, null);

        if (packageName == null) {
            // With no fallback the page is simply not opened.
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Pinning the package makes the tab open in the browser found above.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }
}
