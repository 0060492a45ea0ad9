/*
 * Orders LookUp items by name, ignoring case by lowercasing both names; a null name throws.
 */
package app.support;

import com.priberex.sdk.models.LookUp;

import java.util.Comparator;

public class LookUpNameComparator implements Comparator<LookUp> {

    @Override
    public int compare(LookUp lookUp, LookUp other) {
        return lookUp.getName().toLowerCase().compareTo(other.getName().toLowerCase());
    }
}
