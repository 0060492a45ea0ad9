package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.p_2;

import priberex.network.RemoteDataSync;

import com.google.common.collect.Lists;
import com.google.common.collect.d_2;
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

/**
 * Holds one sponsor's details and its active store locations, and reports changes to launched
 * offers.
 */
public class SponsorDetailViewModel extends AndroidViewModel {

    private RealmResults<Offer> launchedOffers;
    private Application application;
    private Sponsor sponsor;
    private p_2<Boolean> offersUpdated = new p_2<>();
    private p_2<List<SponsorLocation>> locations = new p_2<>();
    private boolean locationAllowed;
    private boolean locationEnabled;
    private AppState appState;
    private p_2<Sponsor> sponsorData = new p_2<>();

    public SponsorDetailViewModel(Application application) {
        super(application);
        this.application = application;
        this.locationEnabled = com.priberex.everyday.utilities.OfferHelper.isLocationEnabled(application);
        this.locationAllowed = com.priberex.everyday.utilities.OfferHelper.isLocationAllowed(application);
        this.appState = AppState.getInstance();

        // loadLaunchedOffers must come first, because observeOffers attaches its listener to the
        // results it assigns.
        loadLaunchedOffers();
        observeOffers();
    }

    private static boolean isStoreLocation(SponsorLocation location) {
        // Checked the same way as queryStoreLocations, so server and local lists hold only active
        // "STR" locations.
        return !TextUtils.isEmpty(location.getLocationType()) &&
                location.getLocationType().equals("STR") &&
                location.getActive();
    }

    private static boolean hasOffers(SponsorLocation location) {
        return location.getOffers() != null && !location.getOffers().isEmpty();
    }

    private void onOffersChanged(RealmResults offers) {
        offersUpdated.l(true);
    }

    private void observeOffers() {
        launchedOffers.addChangeListener(offers -> SponsorDetailViewModel.this.onOffersChanged(offers));
    }

    /**
     * Results are sorted by distance. Server results passed to filterStoreLocations keep the
     * server's order instead.
     */
    private List<SponsorLocation> queryStoreLocations(int sponsorId) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(SponsorLocation.class)
                .equalTo("locationType", "STR").and()
                .equalTo("sponsor", sponsorId).and()
                .equalTo("active", true)
                .sort("distance")
                .findAll();
    }

    private List<SponsorLocation> filterStoreLocations(List<SponsorLocation> locationList) {
        return Lists.newArrayList(d_2.c(locationList, SponsorDetailViewModel::isStoreLocation));
    }

    private void loadLaunchedOffers() {
        Realm realm = Realm.getDefaultInstance();
        launchedOffers =
                realm.where(Offer.class)
                        .equalTo("status", "launched")
                        .findAll();
    }

    public void loadSponsor(int sponsorId) {
        Realm realm = Realm.getDefaultInstance();
        sponsor = realm.where(Sponsor.class)
                .equalTo("id", sponsorId)
                .findFirst();
    }

    public void fetchLocations(boolean hasOffers, int id) {
        List<SponsorLocation> storeLocations = queryStoreLocations(id);
        List<SponsorLocation> filteredLocations =
                Lists.newArrayList(d_2.c(storeLocations, SponsorDetailViewModel::hasOffers));
        // With hasOffers true, only stored locations that carry at least one offer are published.
        locations.l(hasOffers ? filteredLocations : storeLocations);
    }

    public p_2<Boolean> getOffersUpdated() {
        return offersUpdated;
    }

    public p_2<List<SponsorLocation>> getLocations() {
        return locations;
    }

    public String getIndustryName(Integer sponsorId) {
        Realm realm = Realm.getDefaultInstance();
        Sponsor sponsor = realm.where(Sponsor.class)
                .equalTo("id", sponsorId)
                .findFirst();
        return com.priberex.everyday.utilities.OfferHelper.
                getIndustryName(sponsor != null ? sponsor.getIndustry() : "", application);
    }

    public void refreshOffers() {
        // The pending flag is cleared before the request, so each pending mark triggers one
        // request whatever its outcome. Only success marks offers as synced.
        if (!AppState.getInstance().isOffersSynced() || AppState.isOffersRefreshPending()) {
            AppState.setOffersRefreshPending(false);
            RemoteDataSync.fetchOffers(AppState.getInstance().getContext(),
                    com.priberex.everyday.utilities.OfferHelper.getMemberId(),
                    new RemoteDataSync.ResultCallback<List<Offer>>() {
                        @Override
                        public void onSuccess(Response<List<Offer>> response) {
                            if (response != null && response.isSuccessful()) {
                                AppState.getInstance().setOffersSynced(true);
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

    public p_2<Sponsor> getSponsorData() {
        return sponsorData;
    }

    public void fetchSponsor(final int id) {
        RemoteDataSync.fetchSponsor(AppState.getInstance().getContext(), id, new HashMap<>(), new RemoteDataSync.ResultCallback<Sponsor>() {
            @Override
            public void onSuccess(Response<Sponsor> response) {
                if(response != null && response.isSuccessful()) {
                    sponsorData.l(response.body());
                } else {
                    // Falls back to the locally stored sponsor. findFirst gives null when that id
                    // is not stored, so observers may receive null.
                    loadSponsor(id);
                    sponsorData.l(sponsor);
                }
            }

            @Override
            public void onError(Throwable t) {
                loadSponsor(id);
                sponsorData.l(sponsor);
            }
        });
    }

    public void fetchLocationsFor(final int sponsorId) {
        Double currentLatitude = null;
        Double currentLongitude = null;
        // The saved position is only sent when location use is allowed and a latitude is stored.
        if (locationAllowed && locationEnabled && appState.getDouble(AppState.Key.LAT_DOUBLE, 0.0) != 0.0) {
            currentLatitude = appState.getDouble(AppState.Key.LAT_DOUBLE, 0.0);
            currentLongitude = appState.getDouble(AppState.Key.LNG_DOUBLE, 0.0);
        }
        Map<String, Object> options = new HashMap<>();
        // Reference coordinates are left out entirely rather than sent as null.
        if (currentLatitude != null) {
            options.put("ref_lat", currentLatitude);
        }
        if (currentLongitude != null) {
            options.put("ref_long", currentLongitude);
        }
        options.put("sponsor_id", sponsorId);
        options.put("sponsor_status", "A");
        options.put("offer_status", "launched");
        options.put("member_id", com.priberex.everyday.utilities.OfferHelper.getMemberId());
        RemoteDataSync.fetchSponsorLocations(AppState.getInstance().getContext(), options,
                new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {
                    @Override
                    public void onSuccess(Response<List<SponsorLocation>> response) {
                        // A failed response or a null body falls back to the stored store
                        // locations for this sponsor.
                        List<SponsorLocation> locationList = response.isSuccessful() && response.body() != null ? filterStoreLocations(response.body()) :
                                queryStoreLocations(sponsorId);
                        locations.l(locationList);
                    }
                    @Override
                    public void onError(final Throwable t) {
                        List<SponsorLocation> locationList = queryStoreLocations(sponsorId);
                        locations.l(locationList);
                    }
                });
    }
}
