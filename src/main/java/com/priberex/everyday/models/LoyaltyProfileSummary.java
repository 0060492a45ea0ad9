/*
 * Realm object for a member's loyalty standing, reached through ProfileSummary; joining date and
 * tier are raw strings, and the miles balance sits one level deeper in MilesSummary.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

public class LoyaltyProfileSummary extends RealmObject {
    private String joiningDate;
    private MilesSummary milesSummary;
    private String tier;

    public String getJoiningDate() {
        return joiningDate;
    }

    public MilesSummary getMilesSummary() {
        return milesSummary;
    }

    public String getTier() {
        return tier;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public void setMilesSummary(MilesSummary milesSummary) {
        this.milesSummary = milesSummary;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }
}
