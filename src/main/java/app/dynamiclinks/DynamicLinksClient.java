/*
 * Exposes the dynamic links service as a GoogleApi that takes no options. The static Api named
 * "DynamicLinks.API" pairs a client key with DynamicLinksClientBuilder, and the GoogleApi base
 * uses them to create its connection client.
 */
package app.dynamiclinks;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    private static final Api.ClientKey<com.google.firebase.dynamiclinks.internal.DynamicLinksClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<com.google.firebase.dynamiclinks.internal.DynamicLinksClient, Api.ApiOptions.NoOptions> clientBuilder = new DynamicLinksClientBuilder();
    private static final Api<Api.ApiOptions.NoOptions> api = new Api<>("DynamicLinks.API", clientBuilder, clientKey);

    public DynamicLinksClient(Context context) {
        // Options are null because the Api is declared with NoOptions.
        super(context, api, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
