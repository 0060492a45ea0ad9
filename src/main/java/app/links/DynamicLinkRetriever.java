/*
 * Abstract entry point that turns an incoming Intent into an asynchronous Task of PendingLinkData;
 * instances come from a FirebaseApp's component registry, using the default app unless one is
 * given.
 */
package app.links;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public abstract class DynamicLinkRetriever {
    public abstract Task<PendingLinkData> getDynamicLink(Intent intent);

    public static synchronized DynamicLinkRetriever getInstance() {
        return getInstanceForApp(FirebaseApp.getInstance());
    }

    public static synchronized DynamicLinkRetriever getInstanceForApp(FirebaseApp firebaseApp) {
        return firebaseApp.get(DynamicLinkRetriever.class);
    }
}
