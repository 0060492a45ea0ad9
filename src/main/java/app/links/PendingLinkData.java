/*
 * Wraps optional DynamicLinkData so callers get a parsed deep-link Uri and an extras Bundle; a
 * null wrapped value gives a null link and an empty Bundle.
 */
package app.links;

import android.net.Uri;
import android.os.Bundle;

import app.dynamiclinks.DynamicLinkData;
import com.google.android.gms.common.util.DefaultClock;

public class PendingLinkData {
    private final DynamicLinkData linkData;

    public PendingLinkData(DynamicLinkData dynamicLinkData) {
        if (dynamicLinkData == null) {
            this.linkData = null;
            return;
        }
        // A zero click timestamp is replaced with the current time, which changes the passed
        // object itself.
        if (dynamicLinkData.getClickTimestamp() == 0) {
            dynamicLinkData.setClickTimestamp(DefaultClock.getInstance().currentTimeMillis());
        }
        this.linkData = dynamicLinkData;
    }

    public Uri getLink() {
        String deepLink;
        if (linkData == null) {
            return null;
        }
        if ((deepLink = linkData.getDeepLink()) == null) {
            return null;
        }
        return Uri.parse(deepLink);
    }

    public Bundle getExtras() {
        return linkData == null ? new Bundle() : linkData.getExtensions();
    }
}
