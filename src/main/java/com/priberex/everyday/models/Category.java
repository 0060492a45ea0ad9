/*
 * Plain object, not a Realm model, filled through its setters. Only name, code and imageURL have
 * getters, so those three are the values a reader can get back, and every field stays null until
 * it is set.
 */
package com.priberex.everyday.models;

/**
 * One tile of the categories grid: an industry look-up, or one of the two fixed entries, with the
 * image and display name from its content tab when there is one.
 */
public class Category {
    private Integer id;
    private String name;
    private String description;
    private String code;
    private String imageURL;
    private String categoryName;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
