/*
 * Gson holder for category groups, each group a list of strings. The field stays null when the
 * JSON has no category_group key.
 */
package com.priberex.sdk.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryStatistics {
    @Expose
    @SerializedName("category_group")
    private List<List<String>> categoryGroup = null;

    public List<List<String>> getCategoryGroup() {
        return this.categoryGroup;
    }

    public void setCategoryGroup(List<List<String>> categoryGroup) {
        this.categoryGroup = categoryGroup;
    }
}
