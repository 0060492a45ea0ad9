/*
 * Orders offers alphabetically by primary sponsor name, ignoring case.
 */
package app.support;

import android.text.TextUtils;

import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import java.util.Comparator;

public class OfferSponsorNameComparator implements Comparator<Offer> {

    @Override
    public int compare(Offer offer, Offer offer2) {
        Sponsor sponsor = offer.getPrimarySponsorData();
        Sponsor sponsor2 = offer2.getPrimarySponsorData();

        // A missing sponsor or an empty name becomes "", so such offers sort before every named
        // one.
        String name = !(sponsor == null) && !TextUtils.isEmpty(sponsor.getName())
                ? sponsor.getName() : "";

        String name2 = !(sponsor2 == null) && !TextUtils.isEmpty(sponsor2.getName())
                ? sponsor2.getName() : "";

        // Lowercasing both names makes, for example, "acme" and "Acme" compare equal.
        return name.toLowerCase().compareTo(name2.toLowerCase());
    }
}
