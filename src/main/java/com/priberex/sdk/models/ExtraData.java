/*
 * Realm object whose attributes are a list of CustomAttribute rows. Lookups scan that list in
 * order, so cost grows with its length.
 */
package com.priberex.sdk.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The free-form attributes of a sponsor, offer, product or member, stored as a list of
 * CustomAttribute. memberId is the key its owner stamps on it before saving ("sponsor12",
 * "offer7", an offer id for product data, or the member id), so saving again replaces it.
 */
public class ExtraData extends RealmObject {
    @PrimaryKey
    private String memberId;
    private RealmList<CustomAttribute> attributes;

    public ExtraData() {
    }

    public ExtraData(RealmList<CustomAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * The value of the first attribute with this key, or null when there is none.
     */
    public String getAttribute(String key) {
        // Needs a non-null key, since key.equals is called on it. An unmanaged instance made with
        // the no-argument constructor leaves attributes null.
        for (CustomAttribute attribute : attributes) {
            if (key.equals(attribute.getKey())) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
