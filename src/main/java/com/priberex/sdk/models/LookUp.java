/*
 * Gson fills the fields from the keys named in @SerializedName. Realm uses id as the primary key,
 * so two look-ups with the same id cannot both be stored. The class exposes getters only.
 */
package com.priberex.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Realm model of one look-up value (an industry for type "INDUSTRY_TYPE"), keyed by id.
 */
public class LookUp extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private Integer id;
    @SerializedName("type")
    private String type;
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
