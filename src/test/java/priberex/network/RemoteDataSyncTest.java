/*
 * Checks that RemoteDataSync's fetch methods store what they return in Realm: each test signs in,
 * runs its fetches in turn through await and callback, and only then reads the default Realm to
 * compare stored rows with response bodies and headers. Where two fetches touch the same table,
 * their order is tested too: a second offers page must add to the first, and an empty filtered
 * query must remove only that sponsor's offers.
 */
package priberex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static priberex.network.NetworkTestSupport.await;
import static priberex.network.NetworkTestSupport.callback;

import android.app.Application;

import com.priberex.everyday.utilities.AppState;
import com.priberex.sdk.models.ExtraData;
import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.MemberBalance;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.MemberDetailsResponse;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.PriberexBit;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteDataSyncTest {
    private String token;

    @Before
    public void signIn() throws Exception {
        NetworkTestSupport.setUp();
        // setUp runs before the sign-in, and the returned token is saved in AppState before the
        // next line reads the access token back from it.
        AppState.requireInstance().saveSsoToken(NetworkTestSupport.signIn("layla@example.com", "secret1"));
        token = AppState.requireInstance().getSsoAccessToken();
    }

    @Test
    public void lookUpsSponsorsAndTheirLocationsAreStored() throws Exception {
        Response<List<LookUp>> lookUps = await(cb -> RemoteDataSync.fetchLookUps(token, "INDUSTRY_TYPE", callback(cb)));
        Map<String, Object> sponsorQuery = new HashMap<>();
        sponsorQuery.put("status", "A");
        sponsorQuery.put("page_size", 10);
        Response<List<Sponsor>> sponsors = await(cb -> RemoteDataSync.fetchSponsors(token, sponsorQuery, callback(cb)));
        Map<String, Object> locationQuery = new HashMap<>();
        // Sponsor 12 is the one whose ExtraData row is checked below; the reference point lets the
        // stored locations carry a distance.
        locationQuery.put("sponsor_id", 12);
        locationQuery.put("ref_lat", 25.08);
        locationQuery.put("ref_long", 55.14);
        Response<List<SponsorLocation>> locations = await(cb -> RemoteDataSync.fetchSponsorLocations(token, locationQuery, callback(cb)));

        // Realm is read only after every await has returned, and try-with-resources closes the
        // instance at the end of the block.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(3, lookUps.body().size());
            // Counted by type, so only INDUSTRY_TYPE rows are compared with the three returned.
            assertEquals(3, realm.where(LookUp.class).equalTo("type", "INDUSTRY_TYPE").count());
            assertEquals(4, sponsors.body().size());
            assertEquals(4, realm.where(Sponsor.class).count());
            // Sponsor extra data is expected as its own ExtraData row whose memberId is "sponsor"
            // plus the sponsor id, with its values kept as strings.
            ExtraData palmExtra = realm.where(ExtraData.class).equalTo("memberId", "sponsor12").findFirst();
            assertEquals("500", palmExtra.getAttribute("sponsor_pin_threshold"));
            List<SponsorLocation> palm = realm.where(SponsorLocation.class).equalTo("sponsor", 12).findAll();
            assertEquals(locations.body().size(), palm.size());
            assertNotNull(palm.get(0).getDistance());
            assertEquals(7, palm.get(0).getLocationTimings().size());
        }
    }

    @Test
    public void aSecondPageOfOffersKeepsTheFirst() throws Exception {
        Response<List<Offer>> first = await(cb -> RemoteDataSync.fetchOffersPage(token, "0", 3, callback(cb)));
        // Offset 3 with page size 3 asks for the next three offers; six stored rows show the
        // second page is added to the first rather than replacing it.
        Response<List<Offer>> second = await(cb -> RemoteDataSync.fetchOffersPage(token, "3", 3, callback(cb)));

        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(6, first.body().size() + second.body().size());
            assertEquals(6, realm.where(Offer.class).count());
        }
    }

    @Test
    public void anEmptyQueryOfTheProgrammesOffersKeepsThePartnersOffers() throws Exception {
        Response<List<Offer>> all = await(cb -> RemoteDataSync.fetchOffersDefault(token, "1000001", callback(cb)));
        Map<String, Object> query = new HashMap<>();
        query.put("sponsor", 1);
        query.put("status", "draft");
        // This sponsor 1, draft query is expected to return nothing, yet that empty answer must
        // clear sponsor 1's stored offers while the rest from fetchOffersDefault stay.
        Response<List<Offer>> none = await(cb -> RemoteDataSync.fetchOffersByQuery(token, query, callback(cb)));

        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(none.body().isEmpty());
            assertEquals(0, realm.where(Offer.class).equalTo("primarySponsor", 1).count());
            assertEquals(all.body().size() - 2, realm.where(Offer.class).count()); // the seed's two programme offers go
        }
    }

    @Test
    public void offersBitsBalancesAndMemberDetailsAreStored() throws Exception {
        Response<List<Offer>> offers = await(cb -> RemoteDataSync.fetchOffersDefault(token, "1000001", callback(cb)));
        Map<String, Object> bitQuery = new HashMap<>();
        bitQuery.put("bit_category", "ACCRUAL");
        bitQuery.put("page_size", 2);
        Response<List<PriberexBit>> bits = await(cb -> RemoteDataSync.fetchBits(token, bitQuery, callback(cb)));
        Response<List<MemberBalance>> balances = await(cb -> RemoteDataSync.fetchMemberBalances(token, callback(cb)));
        Response<MemberDetailsResponse> details = await(cb -> RemoteDataSync.fetchMemberDetails(token, callback(cb)));

        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(offers.body().size() > 1);
            assertEquals(offers.body().size(), realm.where(Offer.class).count());
            assertNotNull(realm.where(Offer.class).equalTo("id", 501).findFirst().getStartDate());
            assertEquals(2, realm.where(PriberexBit.class).count());
            // With page_size 2 only two bits are stored, and a "next" header other than "None"
            // shows that further ACCRUAL bits lie beyond this page.
            assertNotEquals("None", bits.headers().get("next"));
            PriberexBit newest = bits.body().get(0);
            // The newest bit's id must equal its header's id, and the sponsor id and bit date read
            // from it must be set.
            assertEquals(newest.getId(), newest.getHeader().getId());
            assertNotNull(newest.getHSponsorId());
            assertNotNull(newest.getHBitDate());
            assertTrue(newest.getOfferActionsList().get(0).getValueN() > 0);
            assertEquals(balances.body().get(0).getBalance(), realm.where(MemberBalance.class).findFirst().getBalance());
            MemberDetails stored = realm.where(MemberDetails.class).equalTo("memberId", "1000001").findFirst();
            // The flag in the details response must match the MemberDetails row stored for member
            // 1000001.
            assertEquals(details.body().getMemberDetails().getIsAllSponsorFollowed(), stored.getIsAllSponsorFollowed());
        }
    }
}
