/*
 * Vault fills the package-private optionCopy from the entry field of that name when syncing, and
 * the getter returns it unchanged.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** Screen copy entry of the CMS: optionCopy, looked up by its remote id. */
@ContentType("mobileAppMyProfilePage")
public class MobileAppMyProfilePage extends Resource {
    @Field String optionCopy;

    public String getOptionCopy() {
        return optionCopy;
    }
}
