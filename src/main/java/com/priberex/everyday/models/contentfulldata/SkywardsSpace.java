package com.priberex.everyday.models.contentfulldata;

import com.contentful.vault.Space;

/** The CMS space whose entries Vault syncs into the local store. */
@Space(value = "YOUR_CONTENTFUL_SPACE_ID", models = {
        MobileAppCTA.class,
        MobileAppCategoriesTab.class,
        MobileAppDescriptionCopy.class,
        MobileAppFooter.class,
        MobileAppHeaders.class,
        MobileAppMyProfilePage.class
}, locales = {"en-US"})
public class SkywardsSpace {
}
