/*
 * Holds a resolved link, a fallback URL and a list of AlternateLink entries, and writes them as
 * safe-parcel fields 1, 2 and 3 for DynamicLinkResultCreator to read back. All three are set once
 * in the constructor. The list is stored as given, so later changes the caller makes to it show
 * through getAlternateLinks.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class DynamicLinkResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DynamicLinkResult> CREATOR = new DynamicLinkResultCreator();
    private final Uri link;
    private final Uri fallbackUrl;
    private final List<AlternateLink> alternateLinks;

    public DynamicLinkResult(Uri link, Uri fallbackUrl, List<AlternateLink> alternateLinks) {
        this.link = link;
        this.fallbackUrl = fallbackUrl;
        this.alternateLinks = alternateLinks;
    }

    public final Uri getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeParcelable(p, 1, getLink(), flags, false);
        SafeParcelWriter.writeParcelable(p, 2, getFallbackUrl(), flags, false);
        // Each element is written by its own writeToParcel. With the false flag a null list writes
        // no field 3, and the creator then leaves the list null.
        SafeParcelWriter.writeTypedList(p, 3, getAlternateLinks(), false);
        SafeParcelWriter.finishObjectHeader(p, position);
    }

    public final Uri getLink() {
        return link;
    }

    public final List<AlternateLink> getAlternateLinks() {
        return alternateLinks;
    }
}
