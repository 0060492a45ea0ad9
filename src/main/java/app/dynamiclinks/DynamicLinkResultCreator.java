package app.dynamiclinks;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class DynamicLinkResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        // Any field missing from the parcel stays null. This includes alternateLinks, which
        // becomes null and not an empty list when field 3 is absent.
        ArrayList<AlternateLink> alternateLinks = null;
        Uri uri2 = null;
        int pos = SafeParcelReader.validateObjectHeader(p);
        Uri uri1 = null;
        while (p.dataPosition() < pos) {
            int i = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(i)) {
                case 1:
                    uri1 = SafeParcelReader.createParcelable(p, i, Uri.CREATOR);
                    break;
                case 2:
                    uri2 = SafeParcelReader.createParcelable(p, i, Uri.CREATOR);
                    break;
                case 3:
                    // Each element is rebuilt through AlternateLink.CREATOR, so the element layout
                    // is defined by AlternateLinkCreator.
                    alternateLinks = SafeParcelReader.createTypedList(p, i, AlternateLink.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still be read.
                    SafeParcelReader.skipUnknownField(p, i);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, pos);
        return new DynamicLinkResult(uri1, uri2, alternateLinks);
    }

    @Override
    public Object[] newArray(int i) {
        return new DynamicLinkResult[i];
    }
}
