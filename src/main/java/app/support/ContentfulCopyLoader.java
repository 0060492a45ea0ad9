/*
 * Looks up display copy in a local Contentful Vault database and falls back to caller-supplied
 * defaults. Each text getter resolves an entry of its own model type by remote id through
 * fetchEntryById. It returns the default when the context is null, the lookup fails or the entry's
 * copy is empty. getCategoryTab instead scans all en-US category tabs for a matching unique id.
 * getContentfulClient lazily builds one shared preview delivery client aimed at the CMS URL from
 * PriberexConfig.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.contentful.java.cda.CDAClient;
import com.contentful.vault.Resource;
import com.contentful.vault.Vault;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.priberex.everyday.models.contentfulldata.MobileAppCTA;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.everyday.models.contentfulldata.MobileAppDescriptionCopy;
import com.priberex.everyday.models.contentfulldata.MobileAppFooter;
import com.priberex.everyday.models.contentfulldata.MobileAppHeaders;
import com.priberex.everyday.models.contentfulldata.MobileAppMyProfilePage;
import com.priberex.everyday.models.contentfulldata.SkywardsSpace;

import java.util.List;

import app.logging.ErrorLogger;

public class ContentfulCopyLoader {

    /**
     * Built on the first getContentfulClient call and reused for every later call.
     */
    private static CDAClient client;

    public static String getCtaText(final Context context, final String id, final String defaultText) {
        String ctaText = defaultText;

        if (context != null) {
            MobileAppCTA cta = fetchEntryById(context, id, MobileAppCTA.class);

            // Null or empty copy keeps the default: an entry whose copy is "" still yields
            // defaultText.
            if (cta != null && !TextUtils.isEmpty(cta.getCtaCopy())) {
                ctaText = cta.getCtaCopy();
            }
        }

        return ctaText;
    }


    public static MobileAppCategoriesTab getCategoryTab(final Context context, final String categoryId) {
        if (context == null) {
            return null;
        }

        // Opens the Vault database for the SkywardsSpace space on every call.
        Vault vault = Vault.with(context, SkywardsSpace.class);

       try {
           // Filters all en-US tabs in memory and keeps the first match. No match, or any
           // exception during the fetch or the filtering, yields null.
           final List<MobileAppCategoriesTab> tabs = Lists.newArrayList(
                   Iterables.filter(
                           vault.fetch(MobileAppCategoriesTab.class).all("en-US"),
                           tab -> isCategoryMatch(categoryId, tab)
                   )
           );

           return tabs.isEmpty() ? null : tabs.get(0) ;
       } catch (Exception e) {
           return null;
       }
    }

    private static boolean isCategoryMatch(String categoryId, MobileAppCategoriesTab tab) {
        // Called on each tab's own id, so a tab with a null unique id throws, and getCategoryTab's
        // catch then returns null.
        return tab.getCategoryUniqueId().equals(categoryId);
    }

    public static String getDescriptionText(final Context context, final String id, final String defaultText) {
        String descText = defaultText;

        if (context != null) {
            MobileAppDescriptionCopy desc = fetchEntryById(context, id, MobileAppDescriptionCopy.class);

            if (desc != null && !TextUtils.isEmpty(desc.getTextCopy())) {
                descText = desc.getTextCopy();
            }
        }

        return descText;
    }

    private static <T extends Resource> T fetchEntryById(Context context, String id, Class<T> type) {
        // A null id returns null without opening the database.
        if (id == null) {
            return null;
        }

        Vault vault = Vault.with(context, SkywardsSpace.class);

        try {
            // Matches on the remote_id column and takes the first en-US result. Any exception is
            // logged, and the method then returns null.
            return vault.fetch(type)
                    .where("remote_id = ?", id)
                    .first("en-US");
        } catch (Exception e) {
            ErrorLogger.logError(e, "getEntryByID: ");
        }

        return null;
    }

    public static String getFooterText(final Context context, final String id, final String defaultText) {
        String footerText = defaultText;

        if (context != null) {
            MobileAppFooter footer = fetchEntryById(context, id, MobileAppFooter.class);

            if (footer != null && !TextUtils.isEmpty(footer.getFooterCopy())) {
                footerText = footer.getFooterCopy();
            }
        }

        return footerText;
    }

    public static String getHeaderText(final Context context, final String id, final String defaultText) {
        String headerText = defaultText;

        if (context != null) {
            MobileAppHeaders headers = fetchEntryById(context, id, MobileAppHeaders.class);

            if (headers != null && !TextUtils.isEmpty(headers.getHeaderCopy())) {
                headerText = headers.getHeaderCopy();
            }
        }
        return headerText;
    }

    public static CDAClient getContentfulClient() {
        if (client != null) {
            return client;
        }

        // The endpoint is captured when the client is first built and never re-read.
        // PriberexConfig.load must therefore run before the first call.
        client = CDAClient.builder()
                .setSpace("YOUR_CONTENTFUL_SPACE_ID")
                .setToken("YOUR_CONTENTFUL_PREVIEW_TOKEN")
                .preview()
                .setEndpoint(PriberexConfig.getInstance().getCmsUrl())
                .build();

        return client;
    }

    public static String getProfileOptionText(final Context context, final String id, final String defaultText) {
        String optionText = defaultText;

        if (context != null) {
            MobileAppMyProfilePage profilePage = fetchEntryById(context, id, MobileAppMyProfilePage.class);

            if (profilePage != null && !TextUtils.isEmpty(profilePage.getOptionCopy())) {
                optionText = profilePage.getOptionCopy();
            }
        }
        return optionText;
    }
}
