/*
 * Vault fills the package-private footerCopy from the entry field of that name when syncing, and
 * the getter returns it unchanged.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** Screen copy entry of the CMS: footerCopy, looked up by its remote id. */
@ContentType("mobileAppFooter")
public class MobileAppFooter extends Resource {
    @Field String footerCopy;

    public String getFooterCopy() {
        return footerCopy;
    }
}
