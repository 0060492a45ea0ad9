/*
 * Reads a DynamicLinkData back from a safe-parcel object, matching the field ids 1 to 6 that
 * DynamicLinkData.writeToParcel uses. Every field is optional: missing strings, bundle and URI
 * stay null, and a missing version or timestamp stays 0. Unknown ids are skipped, so a parcel that
 * carries extra fields still reads.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DynamicLinkDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        int position = SafeParcelReader.validateObjectHeader(p);
        Bundle bundle = null;
        String dynamicLink = null;
        String deeplink = null;
        Uri redirect = null;
        long timestamp = 0;
        int version = 0;
        while (p.dataPosition() < position) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    dynamicLink = SafeParcelReader.createString(p, header);
                    break;
                case 2:
                    deeplink = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    version = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    timestamp = SafeParcelReader.readLong(p, header);
                    break;
                case 5:
                    bundle = SafeParcelReader.createBundle(p, header);
                    break;
                case 6:
                    // Uri.CREATOR rebuilds the redirect Uri from the nested parcelable written as
                    // field 6.
                    redirect = SafeParcelReader.createParcelable(p, header, Uri.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Throws if the read position has not landed exactly on the object's end, which exposes a
        // field length that does not fit the data.
        SafeParcelReader.ensureAtEnd(p, position);
        return new DynamicLinkData(dynamicLink, deeplink, version, timestamp, bundle, redirect);
    }

    @Override
    public Object[] newArray(int size) {
        return new DynamicLinkData[size];
    }
}
