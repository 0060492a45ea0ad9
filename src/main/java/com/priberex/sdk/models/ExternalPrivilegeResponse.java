/*
 * Realm-persisted response holding one voucher string, which is also the primary key, so each
 * voucher is stored only once.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

public class ExternalPrivilegeResponse extends RealmObject {
    @PrimaryKey
    @SerializedName("voucher")
    private String voucher;

    public ExternalPrivilegeResponse() {
    }

    public String getVoucher() {
        return this.voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
