/*
 * Vault fills these package-private fields from the entry fields of the same names. categoryImage
 * is a Vault Asset, a linked media entry rather than text, so the image location is read through
 * that Asset.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.Asset;
import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** A category tile of the CMS: its unique code, name and image. */
@ContentType("mobileAppCategoriesTab")
public class MobileAppCategoriesTab extends Resource {
    @Field String categoryUniqueId;
    @Field String categoryName;
    @Field Asset categoryImage;

    public String getCategoryUniqueId() {
        return categoryUniqueId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Asset getCategoryImage() {
        return categoryImage;
    }
}
