/*
 * Realm object for one entry in EKMember's profile list, grouping the member identifier and
 * membership number with a LoyaltyProfileSummary and a PersonalInformation record. The two id
 * strings are set separately with no link enforced here, and the nested objects stay null until
 * set.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

public class ProfileSummary extends RealmObject {
    private LoyaltyProfileSummary loyaltyProfileSummary;
    private String memberIdentifier;
    private String membershipNumber;
    private PersonalInformation personalInformation;

    public LoyaltyProfileSummary getLoyaltyProfileSummary() {
        return loyaltyProfileSummary;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public PersonalInformation getPersonalInformation() {
        return personalInformation;
    }

    public void setLoyaltyProfileSummary(LoyaltyProfileSummary loyaltyProfileSummary) {
        this.loyaltyProfileSummary = loyaltyProfileSummary;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public void setPersonalInformation(PersonalInformation personalInformation) {
        this.personalInformation = personalInformation;
    }
}
