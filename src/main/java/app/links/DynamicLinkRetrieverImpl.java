/*
 * Concrete retriever built by DynamicLinkRetrieverRegistrar. It reads the link from the Intent
 * synchronously and wraps the outcome in a finished Task.
 */
package app.links;

import android.content.Intent;

import app.dynamiclinks.DynamicLinkData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Reads the dynamic link that opened the app from its Intent: the {@link DynamicLinkData} extra
 * when the link service put one there, else the Intent's data Uri as the link. An Intent with
 * neither gives a null result.
 */
final class DynamicLinkRetrieverImpl extends DynamicLinkRetriever {
    static final String EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";

    @Override
    public Task<PendingLinkData> getDynamicLink(Intent intent) {
        DynamicLinkData linkData = SafeParcelableSerializer.deserializeFromIntentExtra(
                intent, EXTRA_DYNAMIC_LINK_DATA, DynamicLinkData.CREATOR);
        // The plain data Uri counts as the link only when no extra was found; its text fills both
        // of the first two fields.
        if (linkData == null && intent.getData() != null) {
            String link = intent.getDataString();
            linkData = new DynamicLinkData(link, link, 0, 0, null, null);
        }
        // Tasks.forResult gives a Task that is already complete, with a null result when there was
        // no link.
        return Tasks.forResult(linkData == null ? null : new PendingLinkData(linkData));
    }
}
