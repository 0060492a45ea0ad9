/*
 * Vault fills the package-private ctaCopy from the entry field of that name when syncing, and the
 * getter returns it unchanged.
 */
package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.ContentType;
import com.contentful.vault.Field;
import com.contentful.vault.Resource;

/** Screen copy entry of the CMS: ctaCopy, looked up by its remote id. */
@ContentType("mobileAppCta")
public class MobileAppCTA extends Resource {
    @Field String ctaCopy;

    public String getCtaCopy() {
        return ctaCopy;
    }
}
