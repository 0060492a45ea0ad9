/*
 * Realm object that links one EKMember to its EKSSOAccessToken, so a member's profile and tokens
 * are stored and read together.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

public class EKMemberDetail extends RealmObject {
    private EKMember member;
    private EKSSOAccessToken token;

    public EKMember getMember() {
        return member;
    }

    public EKSSOAccessToken getToken() {
        return token;
    }

    public void setMember(EKMember member) {
        this.member = member;
    }

    public void setToken(EKSSOAccessToken token) {
        this.token = token;
    }
}
