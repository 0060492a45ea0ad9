/*
 * Vault fills the package-private headerCopy from the entry field of that name when syncing, and
 * the getter returns it unchanged.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** Screen copy entry of the CMS: headerCopy, looked up by its remote id. */
@ContentType("mobileAppHeaders")
public class MobileAppHeaders extends Resource {
    @Field String headerCopy;

    public String getHeaderCopy() {
        return headerCopy;
    }
}
