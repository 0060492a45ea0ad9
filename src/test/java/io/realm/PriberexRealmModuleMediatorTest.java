/*
 * Opens a Realm restricted to PriberexRealmModule and checks that insertOrUpdate of an Offer
 * stores it through its Realm proxy class. A second write with the same id must replace the row
 * rather than add one, and the offer's primary sponsor must be stored and linked. A model class
 * outside the module must be rejected.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonParser;
import com.priberex.everyday.models.ProfileSummary;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.modules.PriberexRealmModule;

import io.realm.exceptions.RealmException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriberexRealmModuleMediatorTest {
    private Realm realm;

    @Before
    public void openRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        // A fixed file name and only PriberexRealmModule in the schema; ProfileSummary is not part
        // of that module, which the last test depends on.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("com.priberex.sdk.realm")
                .modules(new PriberexRealmModule())
                .build());
        realm = Realm.getDefaultInstance();
    }

    /**
     * Builds offer id 7 with the given status and primary sponsor 3, then attaches an unmanaged
     * Sponsor with id 3, so both inserts share the same ids.
     */
    private static Offer offer(String status) {
        Offer offer = Offer.getOfferFromJson(JsonParser.parseString(
                "{\"id\":7,\"status\":\"" + status + "\",\"primary_sponsor\":3}").getAsJsonObject());
        Sponsor sponsor = new Sponsor();
        sponsor.setId(3);
        offer.setPrimarySponsorData(sponsor);
        return offer;
    }

    @Test
    public void insertOrUpdateWritesThroughTheOfferProxyAndUpsertsById() {
        // Two separate transactions with the same id 7: the second one must update, leaving a
        // single row whose status is "expired".
        realm.executeTransaction(r -> r.insertOrUpdate(offer("launched")));
        realm.executeTransaction(r -> r.insertOrUpdate(offer("expired")));

        RealmResults<Offer> stored = realm.where(Offer.class).equalTo("primarySponsor", 3).findAll();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0) instanceof com_priberex_sdk_models_OfferRealmProxy);
        assertEquals("expired", stored.get(0).getStatus());
        assertSame(realm.where(Sponsor.class).equalTo("id", 3).findFirst(), stored.get(0).getPrimarySponsorData());
    }

    @Test(expected = RealmException.class)
    public void aClassOutsideTheModuleIsRefused() {
        // insertOrUpdate of a class the configured module does not list throws RealmException,
        // which the annotation expects.
        realm.executeTransaction(r -> r.insertOrUpdate(new ProfileSummary()));
    }
}
