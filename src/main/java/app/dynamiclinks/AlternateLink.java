/*
 * Holds one URL and writes it into a parcel as safe-parcel field 2, so that AlternateLinkCreator
 * can rebuild it. DynamicLinkResult carries a list of these objects as its field 3.
 */
package app.dynamiclinks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AlternateLink extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AlternateLink> CREATOR = new AlternateLinkCreator();
    private final String url;

    public AlternateLink(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final void writeToParcel(Parcel p, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(p);
        // Field id 2 must match the id that AlternateLinkCreator looks for. With the false flag, a
        // null URL writes no field at all.
        SafeParcelWriter.writeString(p, 2, getUrl(), false);
        SafeParcelWriter.finishObjectHeader(p, pos);
    }
}
