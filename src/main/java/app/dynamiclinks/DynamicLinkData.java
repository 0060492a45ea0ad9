/*
 * Carries one dynamic link's data through a parcel as safe-parcel fields 1 to 6: two link strings,
 * a minimum version, a click time, an extras bundle and a redirect URI. DynamicLinkDataCreator
 * reads the fields back by the same ids. After construction only the click timestamp can change,
 * and getExtensions supplies an empty Bundle wherever none was set, including when field 5 is
 * written.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class DynamicLinkData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DynamicLinkData> CREATOR = new DynamicLinkDataCreator();
    private String dynamicLink;
    private String deepLink;
    private int minVersion;
    private long clickTimestamp = 0;
    private Bundle extensions = null;
    private Uri redirectUri;

    public DynamicLinkData(String dynamicLink, String deepLink, int minVersion, long clickTimestamp, Bundle extensions, Uri redirectUri) {
        this.dynamicLink = dynamicLink;
        this.deepLink = deepLink;
        this.minVersion = minVersion;
        this.clickTimestamp = clickTimestamp;
        this.extensions = extensions;
        this.redirectUri = redirectUri;
    }

    public final long getClickTimestamp() {
        return clickTimestamp;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 1, dynamicLink, false);
        SafeParcelWriter.writeString(p, 2, deepLink, false);
        SafeParcelWriter.writeInt(p, 3, minVersion);
        SafeParcelWriter.writeLong(p, 4, clickTimestamp);
        // Goes through getExtensions, so a null bundle is written as an empty one and the reader
        // gets a non-null bundle back.
        SafeParcelWriter.writeBundle(p, 5, getExtensions(), false);
        SafeParcelWriter.writeParcelable(p, 6, redirectUri, flags, false);
        SafeParcelWriter.finishObjectHeader(p, position);
    }

    public final void setClickTimestamp(long clickTimestamp) {
        this.clickTimestamp = clickTimestamp;
    }

    public final String getDeepLink() {
        return deepLink;
    }

    public final Bundle getExtensions() {
        // When no bundle was set, each call returns a new empty Bundle that is not stored, so
        // values put into it are lost.
        return extensions == null ? new Bundle() : extensions;
    }
}
