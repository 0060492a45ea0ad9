/*
 * Vault fills the package-private textCopy from the entry field of that name when syncing, and the
 * getter returns it unchanged.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** Screen copy entry of the CMS: textCopy, looked up by its remote id. */
@ContentType("mobileAppDescriptionCopy")
public class MobileAppDescriptionCopy extends Resource {
    @Field String textCopy;

    public String getTextCopy() {
        return textCopy;
    }
}
