/*
 * Realm object holding only the member's miles balance, kept as a string; LoyaltyProfileSummary
 * links to it.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

public class MilesSummary extends RealmObject {
    private String skywardsMilesBalance;

    public String getSkywardsMilesBalance() {
        return skywardsMilesBalance;
    }

    public void setSkywardsMilesBalance(String skywardsMilesBalance) {
        this.skywardsMilesBalance = skywardsMilesBalance;
    }
}
