package com.priberex.everyday.models;

import io.realm.RealmList;

/**
 * Holds the member's profile summaries as a RealmList.
 */
public class EKMember {
    private RealmList<ProfileSummary> profileSummary;

    public RealmList<ProfileSummary> getProfileSummary() {
        return profileSummary;
    }

    public void setProfileSummary(RealmList<ProfileSummary> profileSummary) {
        this.profileSummary = profileSummary;
    }
}
