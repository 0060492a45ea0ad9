/*
 * Wraps each remote endpoint in a fetch method that builds a Retrofit call, sends it
 * asynchronously and caches a successful body in the default Realm. Each fetch method hands
 * enqueueCall a call, the caller's ResultCallback and a store method. enqueueCall gives the raw
 * response to the caller first and then to the store method. Each store method opens a Realm
 * instance and writes inside one transaction. Some store methods only upsert, while others also
 * delete stored rows that are absent from the response, so fetch choice decides what the cache
 * keeps. Realm must be initialised and given a default configuration before any response arrives.
 */
package priberex.network;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priberex.sdk.models.ExtraData;
import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.MemberBalance;
import com.priberex.sdk.models.MemberDetails;
import com.priberex.sdk.models.MemberDetailsResponse;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Product;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.priberex.sdk.models.bits.BitResponse;
import com.priberex.sdk.models.bits.PriberexBit;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.GravtyApiService;

import adapters.BitTypeAdapter;
import adapters.ExtraDataTypeAdapter;
import adapters.MemberBalanceTypeAdapter;
import adapters.OfferTypeAdapter;

import app.network.AuthHeaders;
import app.network.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteDataSync {
    private static final String logTag = RemoteDataSync.class.getSimpleName();

    /**
     * Uses the shared client rather than a custom Gson. The stored lookups replace every earlier
     * lookup of the same type.
     */
    public static void fetchLookUps(String token, String type, final ResultCallback<List<LookUp>> callback) {
        // With no callback, the method returns before any request is made, so nothing is fetched
        // or stored.
        if(callback == null) return;
        Call<List<LookUp>> call = RetrofitFactory.getClient().create(GravtyApiService.class)
                .getLookUps(type, true, AuthHeaders.forToken(token));

        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeLookUps);
    }

    public static void fetchBits(String token, Map<String, Object> body, final ResultCallback<List<PriberexBit>> callback) {
        if(callback == null) return;
        // The anonymous TypeToken subclass keeps the List<PriberexBit> element type at runtime. That
        // lets the adapter be registered for the whole list type rather than for single bits.
        Type bitListType = new TypeToken<List<PriberexBit>>() {
        }.getType();

        // Each call builds a new Gson and Retrofit instance, because each endpoint needs its own
        // list adapter. Lenient parsing lets Gson accept JSON that strict mode rejects.
        Call<List<PriberexBit>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(bitListType, new BitTypeAdapter())
                .create()).create(GravtyApiService.class)
                .getBits(body, AuthHeaders.forToken(token));

        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeBits);
    }

    /**
     * Works the same way as fetchBits, but selects bits by key instead of by a request body. Both
     * paths store results through storeBits.
     */
    public static void fetchBitsByKey(String token, String key, final ResultCallback<List<PriberexBit>> callback) {
        if(callback == null) return;
        Type bitListType = new TypeToken<List<PriberexBit>>() {
        }.getType();

        Call<List<PriberexBit>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(bitListType, new BitTypeAdapter())
                .create()).create(GravtyApiService.class)
                .getBitsByKey(key, AuthHeaders.forToken(token));

        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeBits);
    }

    /**
     * Balances are only upserted, so balances missing from a later response stay cached.
     */
    public static void fetchMemberBalances(String token, final ResultCallback<List<MemberBalance>> callback) {
        if(callback == null) return;
        Type memberBalanceListType = new TypeToken<List<MemberBalance>>() {
        }.getType();

        Call<List<MemberBalance>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(memberBalanceListType, new MemberBalanceTypeAdapter())
                .create()).create(GravtyApiService.class)
                .getMemberBalances(AuthHeaders.forToken(token));

        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeMemberBalances);
    }

    public static void fetchMemberDetails(String token, final ResultCallback<MemberDetailsResponse> callback) {
        if(callback == null) return;
        // The ExtraData adapter is registered for the single class, not for a list type, and this
        // Gson is not lenient.
        Call<MemberDetailsResponse> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .registerTypeAdapter(ExtraData.class, new ExtraDataTypeAdapter())
                .create())
                .create(GravtyApiService.class)
                .getMemberDetails(AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeMemberDetailsResponse);
    }

    /**
     * Fetches the first page of 100 offers.
     */
    public static void fetchOffersDefault(String token, String memberId, final ResultCallback<List<Offer>> callback) {
        // Offset "0" marks the first page, so this call replaces the stored offers with the newest
        // 100.
        fetchOffersPage(token, "0", 100, callback);
    }

    /**
     * The first page (offset "0") replaces the stored offers: storeOffers deletes every stored
     * offer missing from it. Later pages only add theirs.
     */
    public static void fetchOffersPage(String token, String offset, Integer pageSize, final ResultCallback<List<Offer>> callback) {
        if(callback == null) return;
        Type offerListType = new TypeToken<List<Offer>>() {
        }.getType();

        // A fixed sort order lets successive offsets walk through the same ordered sequence of
        // offers.
        String sort = "-created_ts";
        Call<List<Offer>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(offerListType, new OfferTypeAdapter())
                .create()).create(GravtyApiService.class)
                .getOffers(offset, pageSize, sort, AuthHeaders.forToken(token));
        // Pruning depends on an exact string match. Offset "0" prunes, while "100", "00" or null
        // only add offers.
        RemoteDataSync.enqueueCall(call, callback, resp -> storeOffers(resp, "0".equals(offset)));
    }

    /**
     * The stored offers are pruned against the filtered result, so any cached offer that the
     * filter excludes is deleted.
     */
    public static void fetchOffersFiltered(String token, Map<String, Object> options, final ResultCallback<List<Offer>> callback) {
        if(callback == null) return;
        Type offerListType = new TypeToken<List<Offer>>() {
        }.getType();

        Call<List<Offer>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(offerListType, new OfferTypeAdapter())
                .create()).create(GravtyApiService.class)
                .queryOffers(options, AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, resp -> storeOffers(resp, true));
    }

    /**
     * The profile body arrives as MemberDetails directly, so it goes through storeMemberProfile
     * rather than storeMemberDetailsResponse.
     */
    public static void fetchMemberProfile(String token, String memberId, Map<String,Object> body, final ResultCallback<MemberDetails> callback) {
        if(callback == null) return;
        Call<MemberDetails> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .registerTypeAdapter(ExtraData.class, new ExtraDataTypeAdapter())
                .create())
                .create(GravtyApiService.class)
                .getMemberProfile(memberId,body,AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeMemberProfile);
    }

    /**
     * saveSponsor writes the returned sponsor only when it carries sponsor extra data.
     */
    public static void fetchSponsor(String token, int id, Map<String,Object> options, final ResultCallback<Sponsor> callback) {
        if(callback == null) return;
        Call<Sponsor> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .registerTypeAdapter(ExtraData.class, new ExtraDataTypeAdapter())
                .create())
                .create(GravtyApiService.class)
                .getSponsor(id,options,AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeSponsor);
    }

    /**
     * Every stored sponsor absent from this response is deleted, whatever options narrowed the
     * request.
     */
    public static void fetchSponsors(String token, Map<String, Object> options, final ResultCallback<List<Sponsor>> callback) {
        if(callback == null) return;
        Call<List<Sponsor>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .registerTypeAdapter(ExtraData.class, new ExtraDataTypeAdapter())
                .create()).create(GravtyApiService.class).getSponsors(options, AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeSponsorList);
    }

    /**
     * Locations are only upserted and never pruned.
     */
    public static void fetchSponsorLocations(String token, Map<String, Object> options, final ResultCallback<List<SponsorLocation>> callback) {
        if(callback == null) return;
        Call<List<SponsorLocation>> call = RetrofitFactory.getClient().create(GravtyApiService.class)
                .getSponsorLocations(options, AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeSponsorLocations);
    }

    /**
     * Uses the same queryOffers endpoint as fetchOffersFiltered, but pruning here is limited to
     * offers whose primarySponsor is 1.
     */
    public static void fetchOffersByQuery(String token, Map<String,Object> queryBody, final ResultCallback<List<Offer>> callback) {
        if(callback == null) return;
        Type offerListType = new TypeToken<List<Offer>>() {
        }.getType();

        Call<List<Offer>> call = RetrofitFactory.getRetrofit(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(offerListType, new OfferTypeAdapter())
                .create()).create(GravtyApiService.class)
                .queryOffers(queryBody, AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::storeOffersPruned);
    }

    /**
     * Nothing is written to Realm. A successful response is only logged.
     */
    public static void submitBit(String token, Map<String,Object> queryBody, final ResultCallback<BitResponse> callback) {
        if(callback == null) return;
        Call<BitResponse> call = RetrofitFactory.getClient().create(GravtyApiService.class)
                .submitBit(queryBody, AuthHeaders.forToken(token));
        RemoteDataSync.enqueueCall(call, callback, RemoteDataSync::logResponse);
    }

    /**
     * onSuccess receives every HTTP response, including error status codes, so implementations
     * must check isSuccessful(). onError only gets errors where no response was produced.
     */
    public interface ResultCallback<T> {
        /**
         * Called before the response is stored, so Realm reads made here can still see the
         * previous data.
         */
        void onSuccess(Response<T> response);

        void onError(Throwable err);
    }

    /**
     * Links one Retrofit call to the caller's callback and a store handler, and has no return
     * value or result of its own.
     */
    private static <T> void enqueueCall(Call<T> call, final ResultCallback<T> callback, final ResponseHandler<T> handler) {
        Callback<T> internalCallback = new Callback<T>() {

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // On a transport failure the handler is not run, so the cache is left unchanged.
                Log.e(logTag, "onFailure: ", t);
                callback.onError(t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The caller is notified first, and the store handler runs afterwards on the same
                // callback thread.
                callback.onSuccess(response);
                handler.handle(response);
            }
        };

        // Returns at once. Both callbacks fire later, after the request completes.
        call.enqueue(internalCallback);
    }

    /**
     * Receives every response that onResponse gets, so each implementation checks isSuccessful
     * itself.
     */
    public interface ResponseHandler<T> {
        void handle(Response<T> response);
    }

    private static <T> void logResponse(Response<T> resp) {
        if (resp.isSuccessful()) {
            Log.d(logTag, resp.toString());
        }
    }

    /**
     * Writes only successful responses that have a body. Error codes and a null body leave the
     * stored lookups unchanged.
     */
    private static void storeLookUps(Response<List<LookUp>> resp) {
        if (resp.isSuccessful()) {
            final List<LookUp> lookups = resp.body();
            // try-with-resources closes this Realm instance after the transaction commits or
            // throws.
            try (Realm realm = Realm.getDefaultInstance()) {
                if (lookups != null) {
                    realm.executeTransaction(transactionRealm -> saveLookUps(lookups, transactionRealm)
                    );
                }
            }

        }
    }

    /**
     * The type is taken from the last element, so pruning is scoped to that one type. For example,
     * lookups 3 and 5 of type "city" are upserted, and then stored "city" lookups whose id is
     * neither 3 nor 5 are deleted.
     */
    private static void saveLookUps(final List<LookUp> lookups, final Realm realm) {
        List<Integer> updatedLookupIds = new ArrayList<Integer>();
        String lookupType = "";
        for (LookUp l : lookups) {
            updatedLookupIds.add(l.getId());
            lookupType = l.getType();
        }
        final String finalType = lookupType;
        lookups.forEach((LookUp l) -> {
            realm.insertOrUpdate(l);
        });
        RealmQuery<LookUp> query = realm.where(LookUp.class).equalTo("type", finalType);
        // Each notEqualTo is ANDed onto the query, so a row survives if its id matches any id in
        // the response.
        updatedLookupIds.forEach((id) -> query.notEqualTo("id", id));

        // Runs inside the caller's transaction, so the upserts and the deletion commit together or
        // not at all.
        query.findAll().deleteAllFromRealm();
    }

    private static void storeMemberBalances(Response<List<MemberBalance>> response) {
        if (response.isSuccessful()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                if (response.body() != null) {
                    final List<MemberBalance> balances = response.body();
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveMemberBalances(balances, transactionRealm));
                }
            }
        }
    }

    /**
     * Upsert only, matching on primary key, with no deletion of older balances.
     */
    private static void saveMemberBalances(final List<MemberBalance> balances, final Realm realm) {
        balances.forEach((balance) -> realm.insertOrUpdate(balance));
    }

    private static void storeBits(Response<List<PriberexBit>> resp) {
        if (resp.isSuccessful()) {
            // This check is narrower than isSuccessful. A 201 or 204, for example, passes
            // isSuccessful but stores nothing.
            if (resp.code() == 200) {
                final List<PriberexBit> bits = resp.body();

                try (Realm realm = Realm.getDefaultInstance()) {
                    if (bits != null) {
                        realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveBits(bits, transactionRealm));
                    }
                }
            }
        }
    }

    private static void saveBits(final List<PriberexBit> bits, final Realm realm) {
        bits.forEach((bit) -> {
            // Copies the bit's id into its header before the insert, so the stored header carries
            // its parent's id.
            bit.getHeader().setId(bit.getId());
            realm.insertOrUpdate(bit);
        });
    }

    private static void storeMemberDetailsResponse(Response<MemberDetailsResponse> resp) {
        if (resp.isSuccessful()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                if (resp.body() != null) {
                    final MemberDetails details = resp.body().getMemberDetails();

                    // Stamps the member id onto the nested extra data and user objects before the
                    // upsert, so the stored children carry their owner's id.
                    if(details.getExtraData() != null) details.getExtraData().setMemberId(details.getMemberId());
                    details.getUser().setMemberID(details.getMemberId());
                    // The response is unwrapped to its MemberDetails, so the wrapper object itself
                    // is never stored.
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveMemberDetails(details, transactionRealm));
                }
            }
        }
    }

    private static void storeMemberProfile(Response<MemberDetails> resp) {
        if (resp.isSuccessful()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                MemberDetails details = resp.body();
                if (details != null) {
                    // Applies the same id stamping as storeMemberDetailsResponse, because both
                    // responses store MemberDetails the same way.
                    if(details.getExtraData() != null) details.getExtraData().setMemberId(details.getMemberId());
                    details.getUser().setMemberID(details.getMemberId());
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveMemberDetails(details, transactionRealm));
                }
            }
        }
    }

    /**
     * Upserts by primary key. Nested objects reached from details are written along with it.
     */
    private static void saveMemberDetails(final MemberDetails details, final Realm realm) {
        realm.insertOrUpdate(details);
    }

    private static void storeOffers(Response<List<Offer>> resp, boolean prune) {
        if (resp.isSuccessful()) {
            final List<Offer> offers = resp.body();
            // The Realm instance is closed in finally, so it is released even if the transaction
            // throws.
            final Realm realm = Realm.getDefaultInstance();
            try {
                if (offers != null) {
                    // The outer instance is passed in for sponsor reads, and transactionRealm for
                    // writes, so both run on this thread.
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveOffers(offers, realm, transactionRealm, prune));
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * realm serves the sponsor lookup and transactionRealm the writes. Every offer in the list is
     * upserted, then, when prune is set, every stored offer whose id is not in the list is deleted.
     * An empty list adds no conditions, so all stored offers are deleted.
     */
    private static void saveOffers(final List<Offer> offers, final Realm realm, Realm transactionRealm, boolean prune) {
        // Collects the ids of every offer in the response for the prune query after the loop.
        List<Integer> updatedIDs = new ArrayList<>();
        offers.forEach((offer) -> {
            updatedIDs.add(offer.getId());
            // A stored sponsor with the offer's primarySponsor id takes the place of the embedded
            // sponsor data. Otherwise the embedded sponsor is kept, and its extra data is keyed
            // like saveSponsor, for example sponsor 7 becomes "sponsor7".
            Sponsor primarySponsor = realm.where(Sponsor.class).equalTo("id", offer.getPrimarySponsor()).findFirst();
            if (primarySponsor != null) {
                offer.setPrimarySponsorData(primarySponsor);
            } else {
                Sponsor s = offer.getPrimarySponsorData();

                if (s != null && s.getSponsorExtraData() != null) {
                    s.getSponsorExtraData().setMemberId("sponsor" + s.getId());
                }
            }
            offer.convertDateStringsToDate();

            // Links the offer's actions to the offer's id before the upsert.
            offer.getActions().setOfferID(offer.getId());
            if(!offer.getProducts().isEmpty()) {
                for (Product product : offer.getProducts()) {
                    // Products get the bare offer id, for example "42", while the offer's own
                    // extra data gets "offer42".
                    product.getProductExtraData().setMemberId(String.valueOf(offer.getId()));
                }
            }
            if(offer.getOfferExtraData() != null) {
                offer.getOfferExtraData().setMemberId("offer" + offer.getId());
            }
            transactionRealm.insertOrUpdate(offer);
        });
        // The query is built even when prune is false, but it is only run and deleted when prune
        // is true.
        RealmQuery<Offer> query = transactionRealm.where(Offer.class);
        updatedIDs.forEach((id) -> query.notEqualTo("id", id));
        if (prune) query.findAll().deleteAllFromRealm();
    }

    /**
     * Same flow as storeOffers, but pruning is fixed to the sponsor-limited form in
     * saveOffersPruneSponsored.
     */
    private static void storeOffersPruned(Response<List<Offer>> resp) {
        if (resp.isSuccessful()) {
            final List<Offer> offers = resp.body();
            final Realm realm = Realm.getDefaultInstance();
            try {
                if (offers != null) {
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveOffersPruneSponsored(offers, realm, transactionRealm));
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Differs from saveOffers only in pruning. The query holds primarySponsor == 1 and each id
     * appends id != x. Ids 4 and 9 therefore delete stored offers with primarySponsor 1 whose id
     * is neither 4 nor 9, and keep offers of other sponsors. An empty list deletes every stored
     * offer of primarySponsor 1.
     */
    private static void saveOffersPruneSponsored(final List<Offer> offers, final Realm realm, Realm transactionRealm) {
        List<Integer> updatedIDs = new ArrayList<>();
        offers.forEach((offer) -> {
            updatedIDs.add(offer.getId());
            // Each offer goes through the same steps as in saveOffers: sponsor link, date
            // conversion, actions, products, extra data, then the upsert.
            Sponsor primarySponsor = realm.where(Sponsor.class).equalTo("id", offer.getPrimarySponsor()).findFirst();
            if (primarySponsor != null) {
                offer.setPrimarySponsorData(primarySponsor);
            } else {
                Sponsor s = offer.getPrimarySponsorData();

                if (s != null && s.getSponsorExtraData() != null) {
                    s.getSponsorExtraData().setMemberId("sponsor" + s.getId());
                }
            }
            offer.convertDateStringsToDate();

            offer.getActions().setOfferID(offer.getId());
            if(!offer.getProducts().isEmpty()) {
                for (Product product : offer.getProducts()) {
                    product.getProductExtraData().setMemberId(String.valueOf(offer.getId()));
                }
            }
            if(offer.getOfferExtraData() != null) {
                offer.getOfferExtraData().setMemberId("offer" + offer.getId());
            }
            transactionRealm.insertOrUpdate(offer);
        });
        RealmQuery<Offer> query = transactionRealm.where(Offer.class).equalTo("primarySponsor",1);
        updatedIDs.forEach((id)->  query.notEqualTo("id",id));
        // The deletion runs inside the same transaction as the upserts above.
        query.findAll().deleteAllFromRealm();
    }

    /**
     * Writes only a successful, non-null body. saveSponsor may still skip it.
     */
    private static void storeSponsor(Response<Sponsor> resp) {
        if (resp.isSuccessful()) {
            final Sponsor sponsor = resp.body();
            final Realm realm = Realm.getDefaultInstance();
            try {
                if (sponsor != null) {
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveSponsor(sponsor, transactionRealm));
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * A sponsor without extra data is not written at all, so the stored copy, if any, stays as it
     * was.
     */
    private static void saveSponsor(final Sponsor newSponsor, Realm realm) {
        if (newSponsor.getSponsorExtraData() != null) {
            // The extra data key uses the "sponsor" prefix plus the id, for example sponsor 12
            // becomes "sponsor12".
            newSponsor.getSponsorExtraData().setMemberId("sponsor" + newSponsor.getId());
            realm.insertOrUpdate(newSponsor);
        }
    }

    private static void storeSponsorList(Response<List<Sponsor>> resp) {
        if (resp.isSuccessful()) {
            final List<Sponsor> sponsors = resp.body();
            final Realm realm = Realm.getDefaultInstance();
            try {
                if (sponsors != null) {
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveSponsorList(sponsors, transactionRealm));
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * For example, a response with sponsors 2 and 8 upserts both, then deletes every other stored
     * sponsor. An empty list deletes all stored sponsors.
     */
    private static void saveSponsorList(final List<Sponsor> newSponsorList, Realm realm) {
        ArrayList<Integer> updatedSponsorIDs = new ArrayList<Integer>();
        newSponsorList.forEach((sponsor -> {
            updatedSponsorIDs.add(sponsor.getId());
            if (sponsor.getSponsorExtraData() != null) {
                sponsor.getSponsorExtraData().setMemberId("sponsor" + sponsor.getId());
            }
            realm.insertOrUpdate(sponsor);
        }));
        RealmQuery<Sponsor> query = realm.where(Sponsor.class);
        // Each id adds an AND-ed not-equal condition, so only the rows outside the response match
        // the deletion.
        updatedSponsorIDs.forEach((id) -> query.notEqualTo("id", id));
        query.findAll().deleteAllFromRealm();
    }

    /**
     * Successful non-null bodies are upserted, and earlier locations are never deleted.
     */
    private static void storeSponsorLocations(Response<List<SponsorLocation>> resp) {
        if (resp.isSuccessful()) {
            final List<SponsorLocation> locations = resp.body();
            final Realm realm = Realm.getDefaultInstance();
            try {
                if (locations != null) {
                    realm.executeTransaction((transactionRealm) -> RemoteDataSync.saveSponsorLocations(locations, transactionRealm));
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    private static void saveSponsorLocations(final List<SponsorLocation> sponsorLocations, Realm realm) {
        sponsorLocations.forEach((loc -> realm.insertOrUpdate(loc)));
    }
}
