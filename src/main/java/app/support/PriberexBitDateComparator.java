package app.support;

import com.priberex.sdk.models.bits.PriberexBit;

import java.util.Comparator;

/**
 * Class that compares one Priberex Bit object with another using the hbitdate
 */
public class PriberexBitDateComparator implements Comparator<PriberexBit> {

    /**
     * Both dates must be non-null, since compareTo is called on one and receives the other.
     */
    @Override
    public int compare(PriberexBit priberexBit, PriberexBit other) {
        return other.getHBitDate().compareTo(priberexBit.getHBitDate()); // descending order (newest at top)
    }

}
