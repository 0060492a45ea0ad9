/*
 * Static helper that trades any Context for its application context.
 */
package app.core;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {}

    /** The application context, so a long-lived holder does not keep an Activity alive. */
    public static Context resolve(Context context) {
        return context.getApplicationContext();
    }
}
