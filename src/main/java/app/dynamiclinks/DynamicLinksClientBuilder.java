/*
 * Tells the Api framework how to build the connection client for the dynamic links Api.
 * buildClient ignores the options object and passes the context, looper, settings and both
 * connection callbacks to the library's internal DynamicLinksClient, not to the one in this
 * package.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class DynamicLinksClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new com.google.firebase.dynamiclinks.internal.DynamicLinksClient(context, looper, clientSettings, connectionCallbacks,
                connectionFailedListener);
    }
}
