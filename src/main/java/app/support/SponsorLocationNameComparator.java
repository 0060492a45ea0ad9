/*
 * Orders sponsor locations by sponsor name, ignoring case by lowercasing both names before
 * comparing them.
 */
package app.support;

import com.priberex.sdk.models.SponsorLocation;

import java.util.Comparator;

public class SponsorLocationNameComparator implements Comparator<SponsorLocation> {

    @Override
    public int compare(SponsorLocation sponsorLocation, SponsorLocation other) {
        return sponsorLocation.getSponsorName().toLowerCase().compareTo(other.getSponsorName().toLowerCase());
    }
}
