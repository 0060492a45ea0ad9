/*
 * Rebuilds a DynamicLinkResult from a safe-parcel object. It reads the link and fallback Uri from
 * fields 1 and 2 and the AlternateLink list from field 3, and skips any other id. Fields that are
 * absent stay null.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class DynamicLinkResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        ArrayList<AlternateLink> alternateLinks = null;
        Uri fallbackUrl = null;
        int pos = SafeParcelReader.validateObjectHeader(p);
        Uri link = null;
        while (p.dataPosition() < pos) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    link = SafeParcelReader.createParcelable(p, header, Uri.CREATOR);
                    break;
                case 2:
                    fallbackUrl = SafeParcelReader.createParcelable(p, header, Uri.CREATOR);
                    break;
                case 3:
                    // Each element is rebuilt through AlternateLink.CREATOR, which is an
                    // AlternateLinkCreator, so the element layout must match
                    // AlternateLink.writeToParcel.
                    alternateLinks = SafeParcelReader.createTypedList(p, header, AlternateLink.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Confirms that the scan stopped exactly at the object's end position, and throws
        // otherwise.
        SafeParcelReader.ensureAtEnd(p, pos);
        return new DynamicLinkResult(link, fallbackUrl, alternateLinks);
    }

    @Override
    public Object[] newArray(int size) {
        return new DynamicLinkResult[size];
    }
}
