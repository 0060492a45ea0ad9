/*
 * Orders sponsors by name, ignoring case by lowercasing both names; a null name throws.
 */
package app.support;

import com.priberex.sdk.models.Sponsor;

import java.util.Comparator;

public class SponsorNameComparator implements Comparator<Sponsor> {

        @Override
        public int compare(Sponsor sponsor, Sponsor other) {
            return sponsor.getName().toLowerCase().compareTo(other.getName().toLowerCase());
        }

}
