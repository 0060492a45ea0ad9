/*
 * Feeds an offers screen with a paged list of store locations and a list of offers of sponsor 1,
 * fetched from the server. When a request fails it falls back to detached Realm copies.
 * fetchLocations pages by offset and pageSize from an optional reference point set by
 * setReferenceLocation. It appends each page unless it is reloading or replacing a local fallback
 * list. loadCount rises with every publish of locations or offers, including fallbacks. Other
 * methods sync sponsors until a request succeeds, log sponsor analytics events, map the member
 * tier to a drawable and update a consent attribute from followed brands.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;

import app.support.ContentfulCopyLoader;
import app.support.SponsorLocationNameComparator;

import app.members.MemberApi;

import priberex.network.RemoteDataSync;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SponsorOffersViewModel extends AndroidViewModel {

    private Application app;
    private MutableLiveData<List<SponsorLocation>> locationsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Offer>> offersLiveData = new MutableLiveData<>();
    /**
     * Working list that pages are appended to; it is replaced whole on reload or after a local
     * fallback.
     */
    private List<SponsorLocation> locations = new ArrayList<>();

    /**
     * Shared by the server query and the local fallback, so both select the same launched status.
     */
    private String statusKey = "status";
    private String launchedValue = "launched";

    /**
     * Null until setReferenceLocation runs; when null, no reference point is sent and
     * isFarFromReference returns false.
     */
    private Double refLat, refLong;

    /**
     * Start of the next page; it advances by the number of rows returned, not by pageSize.
     */
    private int offset = 0;
    private int pageSize = 10;
    private int loadCount;
    private boolean hasMore;

    // Set while the locations come from the local fallback, so the next loaded page replaces them
    private boolean fromRealm = false;

    public SponsorOffersViewModel(Application application) {
        super(application);
        app = application;
    }

    private List<SponsorLocation> filterStoreLocations(List<SponsorLocation> source) {
        // Also applied to server pages, so a page can shrink after filtering while offset still
        // advances by the unfiltered count; for example 10 returned and 7 kept still adds 10.
        return Lists.newArrayList(Collections2.filter(source, location -> isStoreLocation(location)));
    }

    /**
     * Local fallback for offers: detached copies of the stored offers of primary sponsor 1 whose
     * status is "launched".
     */
    private List<Offer> loadLaunchedOffers() {
        // try-with-resources closes this Realm, which is why the results are copied out before
        // returning.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(Offer.class)
                    .equalTo("primarySponsor", 1).and().equalTo(statusKey, launchedValue).findAll());
        }
    }

    private static boolean isStoreLocation(SponsorLocation location) {
        // The empty check comes first, so a null type is rejected before equals is called.
        return !TextUtils.isEmpty(location.getLocationType()) && location.getLocationType().equals("STR") && location.getActive();
    }

    private void publishLocations() {
        loadCount++;
        // Sorted by name only when location is off or fine permission is missing; otherwise the
        // received order is kept.
        if (!OfferHelper.isLocationEnabled(app) || !OfferHelper.hasFineLocationPermission(app)) {
            Collections.sort(locations, new SponsorLocationNameComparator());
        }
        locationsLiveData.setValue(locations);
    }

    private void logSponsorEvent(boolean isMerchantCard, String name, String category, String source) {
        if (isMerchantCard) {
            AnalyticsTracker.logMerchantCard(name, category, source);
        } else {
            AnalyticsTracker.logEarnMilesClick(name, category, source);
        }
    }

    private void loadLocalLocations() {
        // Only an empty working list is filled from Realm; a list that already holds pages is kept
        // and null is published instead.
        if (locations.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<SponsorLocation> realmLocations = realm.where(SponsorLocation.class)
                    .equalTo("locationType", "STR").and().equalTo("active", true)
                    .sort("distance").limit(pageSize).findAll();
            fromRealm = true;
            locations = filterStoreLocations(realm.copyFromRealm(realmLocations));
            realm.close();
            publishLocations();
        } else {
            loadCount++;
            locationsLiveData.setValue(null);
        }
    }

    /**
     * Runs only while sponsors are not synced, and a successful response marks them synced, so
     * later calls send no request. An error leaves them not synced, so the next call tries again.
     */
    public void fetchSponsors() {
        if (!AppState.requireInstance().isSponsorsSynced()) {
            int pageSize = 400;
            try {
                // When the configured text is missing or cannot be parsed, the exception is
                // swallowed and 400 is used.
                pageSize = Integer.parseInt(ContentfulCopyLoader.getDescriptionText(app, "1QgHXN5FhR9u5Uh4GfqlRL", "400"));
            } catch (Exception e) { }

            Map<String, Object> parameters = new HashMap<>();
            parameters.put("page_size", pageSize);
            parameters.put("ordering", "-created_ts");
            parameters.put("status", "A");

            RemoteDataSync.fetchSponsors(AppState.requireInstance().getSsoAccessToken(), parameters, new RemoteDataSync.ResultCallback<List<Sponsor>>() {
                @Override
                public void onSuccess(Response<List<Sponsor>> response) {
                    if (response != null && response.isSuccessful()) {
                        AppState.requireInstance().setSponsorsSynced(true);
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }

    /**
     * Requests up to 100 launched, member-visible offers of sponsor 1, newest first. A failed,
     * empty-bodied or errored response publishes the local launched offers instead.
     */
    public void fetchOffers() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("member_id", OfferHelper.getSkywardsNumber());
        parameters.put("page_size", 100);
        parameters.put("ordering", "-created_ts");
        parameters.put("sponsor", 1);
        parameters.put("member_visible", true);
        parameters.put(statusKey, launchedValue);

        RemoteDataSync.fetchOffersByQuery(AppState.requireInstance().getSsoAccessToken(), parameters, new RemoteDataSync.ResultCallback<List<Offer>>() {
            @Override
            public void onSuccess(Response<List<Offer>> response) {
                loadCount++;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    offersLiveData.setValue(response.body());
                } else {
                    offersLiveData.setValue(loadLaunchedOffers());
                }
            }

            @Override
            public void onError(Throwable error) {
                loadCount++;
                offersLiveData.setValue(loadLaunchedOffers());
            }
        });
    }

    public MutableLiveData<List<Offer>> getOffers() {
        return offersLiveData;
    }

    public void fetchLocations(boolean reload) {
        // A reload starts again at offset 0; otherwise the request continues after the rows
        // counted so far.
        if (reload) offset = 0;

        HashMap<String, Object> parameters = new HashMap<>();
        if (refLat != null) parameters.put("ref_lat", refLat);
        if (refLong != null) parameters.put("ref_long", refLong);
        parameters.put("limit", pageSize);
        parameters.put("sponsor_status", "A");
        parameters.put("offer_status", launchedValue);
        parameters.put("member_id", OfferHelper.getSkywardsNumber());
        parameters.put("offset", offset);

        RemoteDataSync.fetchSponsorLocations(AppState.requireInstance().getSsoAccessToken(), parameters, new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {
            @Override
            public void onSuccess(Response<List<SponsorLocation>> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    List<SponsorLocation> list = response.body();
                    int returnedCount = list.size();

                    hasMore = returnedCount == pageSize;
                    // For example, offset 20 with 7 rows returned becomes 27.
                    offset = offset + returnedCount;

                    // A page after a local fallback replaces the fallback rows instead of
                    // appending server rows to them.
                    if (reload || fromRealm) {
                        fromRealm = false;
                        locations = filterStoreLocations(list);
                    } else {
                        locations.addAll(filterStoreLocations(list));
                    }
                    publishLocations();
                } else {
                    // A failed or empty-bodied response takes the same fallback as a network
                    // error.
                    loadLocalLocations();
                }
            }

            @Override
            public void onError(Throwable error) {
                loadLocalLocations();
            }
        });
    }

    public LiveData<List<SponsorLocation>> getLocations() {
        return locationsLiveData;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getOffset() {
        return offset;
    }

    public int getTierIcon() {
        // A missing tier reads as the base tier and matching ignores case, so "gold" and "GOLD"
        // both give the gold drawable; any unknown tier gets the blue one.
        String tierString = AppState.requireInstance().getString(AppState.Key.EK_TIER, AppState.tier.SKYWARDS.name());
        if (tierString.equalsIgnoreCase(AppState.tier.SKYWARDS.name())) {
            return R.drawable.blue;
        } else if (tierString.equalsIgnoreCase(AppState.tier.SILVER.name())) {
            return R.drawable.silver;
        } else if (tierString.equalsIgnoreCase(AppState.tier.GOLD.name())) {
            return R.drawable.gold;
        } else if (tierString.equalsIgnoreCase(AppState.tier.PLATINUM.name())) {
            return R.drawable.platinum;
        } else if (tierString.equalsIgnoreCase(AppState.tier.IO.name())) {
            return R.drawable.io;
        } else {
            return R.drawable.blue;
        }
    }

    // True when the reference point is at least the configured distance away
    public boolean isFarFromReference() {
        if (refLat != null && refLong != null) {
            double distance = OfferHelper.distanceToKm(refLat, refLong);
            double max = 0.25;
            try {
                // Falls back to 0.25 when the configured text is not a number; a distance of 0.3
                // against that default returns true.
                max = Double.parseDouble(ContentfulCopyLoader.getDescriptionText(app, "1g8Am8VyGxVX656PWfy2Ui", "0.25"));
            } catch (NumberFormatException e) { }

            return distance >= max;
        }

        return false;
    }

    public void showSponsor(Integer sponsorId, String sponsorName, boolean isMerchantCard) {
        // Closed at the end even while the fetch is pending; the callback uses only the response,
        // not this Realm.
        Realm realm = Realm.getDefaultInstance();
        Sponsor savedSponsor = realm.where(Sponsor.class).equalTo("id", sponsorId).findFirst();
        if (savedSponsor != null) {
            logSponsorEvent(isMerchantCard, savedSponsor.getName(), OfferHelper.getSelectedCategoryName(savedSponsor.getIndustry(), app), sponsorName);
        } else {
            RemoteDataSync.fetchSponsor(AppState.requireInstance().getSsoAccessToken(), sponsorId, new HashMap<>(), new RemoteDataSync.ResultCallback<Sponsor>() {
                @Override
                public void onSuccess(Response<Sponsor> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        Sponsor fetchedSponsor = response.body();
                        logSponsorEvent(isMerchantCard, fetchedSponsor.getName(), OfferHelper.getSelectedCategoryName(fetchedSponsor.getIndustry(), app), sponsorName);
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        }
        realm.close();
    }

    public void setReferenceLocation(Double latitude, Double longitude) {
        this.refLat = latitude;
        this.refLong = longitude;
    }

    public void checkFollowers() {
        // Sets the consent attribute to true when any followed brand has sponsor 1, and to false
        // otherwise; errors and failed responses leave it unchanged.
        MemberApi.fetchFollowings(AppState.requireInstance().getSsoAccessToken(), OfferHelper.getSkywardsNumber(), new MemberApi.ApiCallback<List<BrandFollower>>() {
            @Override
            public void onSuccess(Response<List<BrandFollower>> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    List<BrandFollower> brandFollowers = response.body();
                    List<BrandFollower> sponsors = Lists.newArrayList(Collections2.filter(brandFollowers, follower -> isSponsorFollower(follower)));
                    SwrveAttributes.updateHostOfferConsent(!sponsors.isEmpty());
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    private static boolean isSponsorFollower(BrandFollower follower) {
        return follower.getSponsor() == 1;
    }
}
