/*
 * Realm object holding a member's profile summaries as a managed list; EKMemberDetail pairs it
 * with the SSO tokens.
 */
package com.priberex.everyday.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EKMember extends RealmObject {
    private RealmList<ProfileSummary> profileSummary;

    public RealmList<ProfileSummary> getProfileSummary() {
        return profileSummary;
    }

    public void setProfileSummary(RealmList<ProfileSummary> profileSummary) {
        this.profileSummary = profileSummary;
    }
}
