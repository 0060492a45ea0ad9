/*
 * Rebuilds an AlternateLink from a safe-parcel object by scanning its fields up to the end
 * position given by the header, keeping only field 2 as the URL.
 */
package app.dynamiclinks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AlternateLinkCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        String url = null;
        int pos = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < pos) {
            int header = SafeParcelReader.readHeader(p);
            // Any other id is skipped, so the URL stays null when field 2 is absent. A repeated
            // field 2 replaces the earlier value.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(p, header);
                continue;
            }
            url = SafeParcelReader.createString(p, header);
        }
        SafeParcelReader.ensureAtEnd(p, pos);
        return new AlternateLink(url);
    }

    @Override
    public Object[] newArray(int size) {
        return new AlternateLink[size];
    }
}
