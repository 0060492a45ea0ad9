/*
 * Gson model for a family's head and its size. Size is boxed, so it reads as null rather than zero
 * when the JSON omits it.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class FamilySummary {
    @SerializedName("family_head")
    private String familyHead;
    @SerializedName("size")
    private Integer size;

    public String getFamilyHead() {
        return this.familyHead;
    }

    public Integer getSize() {
        return this.size;
    }

    public void setFamilyHead(String familyHead) {
        this.familyHead = familyHead;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
