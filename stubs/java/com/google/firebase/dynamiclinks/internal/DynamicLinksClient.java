// Stand-in for Firebase Dynamic Links' Play-services transport client (the GmsClient that
// app.dynamiclinks.DynamicLinksClient builds); the library is not served. It only names a
// service to bind to; this machine has no such service, so a connection never completes.
package com.google.firebase.dynamiclinks.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class DynamicLinksClient extends GmsClient<IInterface> {
    private static final int SERVICE_ID = 0;

    public DynamicLinksClient(Context context, Looper looper, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }
}
