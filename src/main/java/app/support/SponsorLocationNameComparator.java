package app.support;

import com.priberex.sdk.models.SponsorLocation;

import java.util.Comparator;

public class SponsorLocationNameComparator implements Comparator<SponsorLocation> {

    /**
     * Orders by sponsor name ignoring case. Both names must be non-null.
     */
    @Override
    public int compare(SponsorLocation sponsorLocation, SponsorLocation t1) {
        return sponsorLocation.getSponsorName().toLowerCase().compareTo(t1.getSponsorName().toLowerCase());
    }
}
