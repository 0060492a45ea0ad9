/*
 * Realm needs the public no-argument constructor to build managed instances; the two-argument one
 * makes an unmanaged entry to put in an ExtraData list before saving.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;

/**
 * One key/value entry of an ExtraData object. Values are kept as text.
 */
public class CustomAttribute extends RealmObject {
    private String key;
    private String value;

    public CustomAttribute() {
    }

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
