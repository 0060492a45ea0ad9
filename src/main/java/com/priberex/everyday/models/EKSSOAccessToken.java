/*
 * Holds one set of SSO credentials as a Realm record, linked to a member through EKMemberDetail.
 */
package com.priberex.everyday.models;

import io.realm.RealmObject;

/**
 * Realm object holding the token strings. expiresIn is kept as text, so numeric use needs parsing first.
 */
public class EKSSOAccessToken extends RealmObject {

    /**
     * No unit or format is fixed by this class; setExpiresIn accepts any string, including null.
     */
    private String expiresIn;
    /**
     * Each token field is set on its own, so a record can hold a refresh token with no access
     * token, or the reverse.
     */
    private String ssoAccessToken;
    private String ssoIdToken;
    private String ssoRefreshToken;

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getSsoAccessToken() {
        return ssoAccessToken;
    }

    public String getSsoIdToken() {
        return ssoIdToken;
    }

    public String getSsoRefreshToken() {
        return ssoRefreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setSsoAccessToken(String ssoAccessToken) {
        this.ssoAccessToken = ssoAccessToken;
    }

    public void setSsoIdToken(String ssoIdToken) {
        this.ssoIdToken = ssoIdToken;
    }

    public void setSsoRefreshToken(String ssoRefreshToken) {
        this.ssoRefreshToken = ssoRefreshToken;
    }
}
