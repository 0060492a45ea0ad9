package app.support;

import com.priberex.sdk.models.Sponsor;

import java.util.Comparator;

public class SponsorNameComparator implements Comparator<Sponsor> {

        /**
         * Orders by name ignoring case. Both names must be non-null.
         */
        @Override
        public int compare(Sponsor sponsor, Sponsor t1) {
            return sponsor.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
        }

}
