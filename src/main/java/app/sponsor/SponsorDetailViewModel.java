/*
 * Backs the sponsor detail page. It reads the sponsor, its store locations and the launched offers
 * from Realm, refreshes them from the server, and reports the results through LiveData. The
 * constructor opens a Realm that lives as long as the view model and listens to launched offers;
 * offersUpdated fires on any change to them and after every follow answer. Remote fetches fall
 * back to stored data on failure, and short one-off queries open and close their own Realm. Follow
 * requests go to a SponsorFollowViewModel observed forever, local broadcasts mark the start and
 * end of each follow call, and onCleared releases the observer, the listener and the Realm.
 */
package app.sponsor;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import priberex.network.RemoteDataSync;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.utilities.AppState;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SponsorDetailViewModel extends AndroidViewModel {

    /**
     * The long-lived instance behind launchedOffers; the one-off queries open their own.
     */
    private Realm realm;
    private RealmResults<Offer> launchedOffers;
    private Application application;
    /**
     * Detached copy set by loadSponsor; null when that sponsor is not stored.
     */
    private Sponsor sponsor;
    private MutableLiveData<Boolean> offersUpdated = new MutableLiveData<>();
    private MutableLiveData<List<SponsorLocation>> locations = new MutableLiveData<>();
    /**
     * Both location flags are read once at construction, so fetchLocationsFor does not see a later
     * change to the setting or the permission.
     */
    private boolean locationAllowed;
    private boolean locationEnabled;
    private AppState appState;
    private MutableLiveData<Sponsor> sponsorData = new MutableLiveData<>();
    private SponsorFollowViewModel followViewModel;
    /**
     * Kept in a field so that onCleared can remove this same observer instance.
     */
    private Observer<Boolean> followObserver = this::onFollowResult;

    public SponsorDetailViewModel(Application application) {
        super(application);
        this.application = application;
        this.locationEnabled = com.priberex.everyday.utilities.OfferHelper.isLocationEnabled(application);
        this.locationAllowed = com.priberex.everyday.utilities.OfferHelper.hasFineLocationPermission(application);
        this.appState = AppState.requireInstance();

        // Order matters: launchedOffers must exist before observeOffers adds its listener, and
        // onCleared assumes both have run.
        loadLaunchedOffers();
        observeOffers();
        followViewModel = new SponsorFollowViewModel(application);
        // observeForever keeps the observer active without a lifecycle owner, so it stays
        // registered until onCleared removes it.
        followViewModel.getSponsorFollowed().observeForever(followObserver);
    }

    @Override
    protected void onCleared() {
        followViewModel.getSponsorFollowed().removeObserver(followObserver);
        launchedOffers.removeAllChangeListeners();
        realm.close();
    }

    /**
     * Ends the follow call's spinner and has the page read the stored follow state again. That is
     * posted, so the follower the answer carries is stored before it is read.
     */
    private void onFollowResult(Boolean followed) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.priberex.everyday.followApiResult"));
        offersUpdated.postValue(true);
    }

    /**
     * Follows or unfollows the sponsor ("Notify me"); the page shows its spinner until the answer.
     */
    public void setFollowing(boolean following, int sponsorId) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.priberex.everyday.followApiCalled"));
        followViewModel.setSponsorId(sponsorId);
        followViewModel.setFollowing(following);
    }

    /**
     * The emptiness check comes first, so a null type returns false instead of throwing. Inactive
     * locations are dropped.
     */
    private static boolean isStoreLocation(SponsorLocation location) {
        return !TextUtils.isEmpty(location.getLocationType()) &&
                location.getLocationType().equals("STR") &&
                location.getActive();
    }

    private static boolean hasOffers(SponsorLocation location) {
        return location.getOffers() != null && !location.getOffers().isEmpty();
    }

    private void onOffersChanged(RealmResults offers) {
        offersUpdated.setValue(true);
    }

    private void observeOffers() {
        launchedOffers.addChangeListener(offers -> SponsorDetailViewModel.this.onOffersChanged(offers));
    }

    /**
     * Results are sorted by distance, and detached like the server's. Server results passed to
     * filterStoreLocations keep the server's order instead.
     */
    private List<SponsorLocation> queryStoreLocations(int sponsorId) {
        // try-with-resources closes this Realm on return; copying the results first keeps them
        // usable after that.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(SponsorLocation.class)
                    .equalTo("locationType", "STR").and()
                    .equalTo("sponsor", sponsorId).and()
                    .equalTo("active", true)
                    .sort("distance")
                    .findAll());
        }
    }

    private List<SponsorLocation> filterStoreLocations(List<SponsorLocation> locationList) {
        return Lists.newArrayList(Collections2.filter(locationList, SponsorDetailViewModel::isStoreLocation));
    }

    private void loadLaunchedOffers() {
        realm = Realm.getDefaultInstance();
        launchedOffers =
                realm.where(Offer.class)
                        .equalTo("status", "launched")
                        .findAll();
    }

    /**
     * Copying while the Realm is open keeps the sponsor usable after the try closes it.
     */
    public void loadSponsor(int sponsorId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            sponsor = realm.where(Sponsor.class)
                    .equalTo("id", sponsorId)
                    .findFirst();
            sponsor = sponsor != null ? realm.copyFromRealm(sponsor) : null;
        }
    }

    /**
     * Example: stored stores X with two offers and Y with none give [X] when hasOffers is true and
     * [X, Y] when false, both ordered by distance.
     */
    public void fetchLocations(boolean hasOffers, int id) {
        List<SponsorLocation> storeLocations = queryStoreLocations(id);
        List<SponsorLocation> filteredLocations =
                Lists.newArrayList(Collections2.filter(storeLocations, SponsorDetailViewModel::hasOffers));
        locations.setValue(hasOffers ? filteredLocations : storeLocations);
    }

    public MutableLiveData<Boolean> getOffersUpdated() {
        return offersUpdated;
    }

    public MutableLiveData<List<SponsorLocation>> getLocations() {
        return locations;
    }

    /**
     * The industry is read before the Realm closes; a sponsor that is not stored passes an empty
     * code.
     */
    public String getIndustryName(Integer sponsorId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            Sponsor sponsor = realm.where(Sponsor.class)
                    .equalTo("id", sponsorId)
                    .findFirst();
            return com.priberex.everyday.utilities.OfferHelper.
                    getSelectedCategoryName(sponsor != null ? sponsor.getIndustry() : "", application);
        }
    }

    /**
     * Fetches when offers were never synced or a refresh is pending. The pending flag is cleared
     * before the request, and a failed fetch leaves synced false, so the next call fetches again.
     * Nothing is posted from the callback.
     */
    public void refreshOffers() {
        if (!AppState.requireInstance().isOffersSynced() || AppState.isOffersRefreshPending()) {
            AppState.setOffersRefreshPending(false);
            RemoteDataSync.fetchOffersDefault(AppState.requireInstance().getSsoAccessToken(),
                    com.priberex.everyday.utilities.OfferHelper.getSkywardsNumber(),
                    new RemoteDataSync.ResultCallback<List<Offer>>() {
                        @Override
                        public void onSuccess(Response<List<Offer>> response) {
                            if (response != null && response.isSuccessful()) {
                                AppState.requireInstance().setOffersSynced(true);
                            }
                        }
                        @Override
                        public void onError(final Throwable t) {
                        }
                    });
        }
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public MutableLiveData<Sponsor> getSponsorData() {
        return sponsorData;
    }

    /**
     * A failed answer or an error posts the stored copy from loadSponsor instead, which is null
     * when that sponsor is not stored, so sponsorData always receives a value.
     */
    public void fetchSponsor(final int id) {
        RemoteDataSync.fetchSponsor(AppState.requireInstance().getSsoAccessToken(), id, new HashMap<>(), new RemoteDataSync.ResultCallback<Sponsor>() {
            @Override
            public void onSuccess(Response<Sponsor> response) {
                if(response != null && response.isSuccessful()) {
                    sponsorData.setValue(response.body());
                } else {
                    loadSponsor(id);
                    sponsorData.setValue(sponsor);
                }
            }

            @Override
            public void onError(Throwable t) {
                loadSponsor(id);
                sponsorData.setValue(sponsor);
            }
        });
    }

    public void fetchLocationsFor(final int sponsorId) {
        Double currentLatitude = null;
        Double currentLongitude = null;
        // The saved position is only sent when location use is allowed and a latitude is stored.
        if (locationAllowed && locationEnabled && appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0) != 0.0) {
            // Example: with location allowed and enabled, a stored latitude of 25.2 and longitude
            // of 55.3 sends both; a stored latitude of 0.0 sends neither, even when a longitude is
            // stored.
            currentLatitude = appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0);
            currentLongitude = appState.getDoubleOrDefault(AppState.Key.LNG_DOUBLE, 0.0);
        }
        Map<String, Object> options = new HashMap<>();
        if (currentLatitude != null) {
            options.put("ref_lat", currentLatitude);
        }
        if (currentLongitude != null) {
            options.put("ref_long", currentLongitude);
        }
        // These filters are sent on every call: the sponsor, active sponsor status, launched
        // offers and the member number.
        options.put("sponsor_id", sponsorId);
        options.put("sponsor_status", "A");
        options.put("offer_status", "launched");
        options.put("member_id", com.priberex.everyday.utilities.OfferHelper.getSkywardsNumber());
        RemoteDataSync.fetchSponsorLocations(AppState.requireInstance().getSsoAccessToken(), options,
                new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {
                    @Override
                    public void onSuccess(Response<List<SponsorLocation>> response) {
                        // A successful answer with a body keeps the server's order after dropping
                        // non-store and inactive locations; any other answer falls back to the
                        // stored stores sorted by distance.
                        List<SponsorLocation> locationList = response.isSuccessful() && response.body() != null ? filterStoreLocations(response.body()) :
                                queryStoreLocations(sponsorId);
                        locations.setValue(locationList);
                    }
                    @Override
                    public void onError(final Throwable t) {
                        List<SponsorLocation> locationList = queryStoreLocations(sponsorId);
                        locations.setValue(locationList);
                    }
                });
    }
}
