/*
 * Reads sponsors, offers and store locations from the Realm and publishes either a location list
 * through getLocations or a change flag through getDataChanged. loadLocations picks its source
 * from sponsorId: -1 when no sponsor has that id, -2, -3 with a topic code, or any other value for
 * one sponsor. showSponsor logs an analytics event with the stored sponsor's name, or the name
 * from a server fetch when the sponsor is not stored. onCleared removes the change listeners on
 * locationResults and closes the Realm.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Location;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;

import priberex.network.RemoteDataSync;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Supplies map locations for one sponsor, one industry, eligible offers or the followed topics.
 * openRealm must run before any method that uses the realm field, and loadStoreLocations before
 * observeLocations.
 */
public class SponsorLocationViewModel extends AndroidViewModel {

    /**
     * Null until openRealm runs.
     */
    private Realm realm;
    private Application app;
    /**
     * Live query held so that observeLocations can attach a listener and onCleared can remove it.
     */
    private RealmResults<SponsorLocation> locationResults;
    private MutableLiveData<List<SponsorLocation>> locationsLiveData = new MutableLiveData<>();
    /**
     * Only ever set to true, so each emission is a signal rather than a state.
     */
    private MutableLiveData<Boolean> dataChangedLiveData = new MutableLiveData<>();

    public SponsorLocationViewModel(Application application) {
        super(application);
        app = application;
    }

    private static boolean isLocationOfSponsor(SponsorLocation location, Sponsor sponsor) {
        return sponsor.getId().equals(location.getSponsor());
    }

    /**
     * Scans the whole sponsor list for each location, so the cost grows with sponsors times
     * locations.
     */
    private static boolean hasMatchingSponsor(List<Sponsor> sponsors, SponsorLocation location) {
        return !Lists.newArrayList(Collections2.filter(sponsors, s -> isLocationOfSponsor(location, s))).isEmpty();
    }

    private static boolean isSponsorOfLocation(SponsorLocation location, Sponsor sponsor) {
        return sponsor.getId().equals(location.getSponsor());
    }

    /**
     * Same test as hasMatchingSponsor, used by the single-industry branch.
     */
    private static boolean hasMatchingSponsorLocation(List<Sponsor> sponsors, SponsorLocation location) {
        return !Lists.newArrayList(Collections2.filter(sponsors, s -> isSponsorOfLocation(location, s))).isEmpty();
    }

    /**
     * Offers without primary sponsor data are rejected before the industry is read, and a null or
     * empty topic list accepts every industry.
     */
    private static boolean isOfferEligible(Date date, List<String> topicCodes, Offer offer) {
        return offer.getPrimarySponsorData() != null
                && OfferHelper.isOfferValidOn(offer, date)
                && (topicCodes == null || topicCodes.isEmpty() || topicCodes.contains(offer.getPrimarySponsorData().getIndustry()));
    }

    private void logSponsorEvent(boolean isMerchantCard, String name, String category, String source) {
        if (isMerchantCard) {
            AnalyticsTracker.logMerchantCard(name, category, source);
        } else {
            AnalyticsTracker.logEarnMilesClick(name, category, source);
        }
    }

    /**
     * An id shared by two offers is added twice, which the later "in" query treats as one match.
     */
    private List<Integer> offerLocationIds(String date) {
        List<Integer> list = new ArrayList<>();
        Date offerDate = OfferHelper.parseDubaiDate(date);
        // Offers of primary sponsor 1 are excluded before the launched filter runs.
        List<Offer> offers = OfferHelper.filterLaunchedOffers(realm.where(Offer.class)
                .notEqualTo("primarySponsor", 1).findAll());
        // Eligibility uses the followed topics held in AppState, not a topic passed by the caller.
        List<String> topics = AppState.requireInstance().getTopics();

        for (Offer offer : Lists.newArrayList(Collections2.filter(offers, candidate -> isOfferEligible(offerDate, topics, candidate)))) {
            if (offer != null && offer.getLocationsData() != null && !offer.getLocationsData().isEmpty()) {
                for (Location location : offer.getLocationsData()) {
                    // getActive returns a Boolean that can be null, so it is checked before
                    // unboxing.
                    if (location != null && location.getActive() != null && location.getActive()) {
                        list.add(location.getId());
                    }
                }
            }
        }
        return list;
    }

    /**
     * The changed results are not read; only the flag is raised.
     */
    private void onLocationsChanged(RealmResults<SponsorLocation> locations) {
        dataChangedLiveData.setValue(true);
    }

    public void showSponsor(Integer sponsorId, String name, boolean isMerchantCard) {
        // A stored sponsor is logged at once. Otherwise the event is logged only when the fetch
        // succeeds with a body, and a failure logs nothing.
        Sponsor sponsor = realm.where(Sponsor.class).equalTo("id", sponsorId).findFirst();
        if (sponsor != null) {
            // The caller's name is passed as the source, while the logged name comes from the
            // sponsor record.
            logSponsorEvent(isMerchantCard, sponsor.getName(), OfferHelper.getSelectedCategoryName(sponsor.getIndustry(), app), name);
        } else {
            RemoteDataSync.fetchSponsor(AppState.requireInstance().getSsoAccessToken(), sponsorId, new HashMap<>(), new RemoteDataSync.ResultCallback<Sponsor>() {
                @Override
                public void onSuccess(Response<Sponsor> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        Sponsor sponsor = response.body();
                        logSponsorEvent(isMerchantCard, sponsor.getName(), OfferHelper.getSelectedCategoryName(sponsor.getIndustry(), app), name);
                    }
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }

    /**
     * locationResults is null until loadStoreLocations has run. Each change to those results
     * marks the data as changed.
     */
    public void observeLocations() {
        locationResults.addChangeListener(this::onLocationsChanged);
    }

    /**
     * Coordinates are sent only with location enabled and fine permission granted, and only when
     * the stored latitude is non-zero; 0.0 counts as no stored position. Success only marks
     * locations synced, while an error marks the data as changed.
     */
    public void refreshLocations() {
        boolean isPermissionGranted = OfferHelper.hasFineLocationPermission(app);
        boolean isLocationEnabled = OfferHelper.isLocationEnabled(app);
        AppState appState = AppState.requireInstance();
        Double latitude = null, longitude = null;
        if (isLocationEnabled && isPermissionGranted) {
            if (appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0) != 0.0) {
                latitude = appState.getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 0.0);
                longitude = appState.getDoubleOrDefault(AppState.Key.LNG_DOUBLE, 0.0);
            }
        }

        HashMap<String, Object> parameters = new HashMap<>();
        if (latitude != null) parameters.put("ref_lat", latitude);
        if (longitude != null) parameters.put("ref_long", longitude);
        parameters.put("sponsor_status", "A");
        parameters.put("offer_status", "launched");
        parameters.put("member_id", OfferHelper.getSkywardsNumber());

        RemoteDataSync.fetchSponsorLocations(AppState.requireInstance().getSsoAccessToken(), parameters, new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {
            @Override
            public void onSuccess(Response<List<SponsorLocation>> response) {
                AppState.requireInstance().setLocationsSynced(true);
            }

            @Override
            public void onError(Throwable error) {
                dataChangedLiveData.setValue(true);
            }
        });
    }

    public MutableLiveData<Boolean> getDataChanged() {
        return dataChangedLiveData;
    }

    public MutableLiveData<List<SponsorLocation>> getLocations() {
        return locationsLiveData;
    }

    /**
     * The sponsor is looked up first, so -1 takes the active-sponsors branch only when no stored
     * sponsor has id -1.
     */
    public void loadLocations(int sponsorId, String topicCode, String date) {
        Sponsor sponsor = realm.where(Sponsor.class).equalTo("id", sponsorId).findFirst();
        List<SponsorLocation> locations = new ArrayList<>();
        if (sponsorId == -1 && sponsor == null) {
            // Store locations of active sponsors, limited to the followed topics when there are any
            RealmResults<Sponsor> resultSet;
            if (AppState.requireInstance().getTopics() != null && !AppState.requireInstance().getTopics().isEmpty()) {
                resultSet = realm.where(Sponsor.class)
                        .equalTo("status", "A").and().notEqualTo("id", 1)
                        .and().in("industry", AppState.requireInstance().getTopics().toArray(new String[0])).findAll();
            } else {
                // Sorting by name here does not order the output, which keeps the order of
                // rawLocations after filtering.
                resultSet = realm.where(Sponsor.class).equalTo("status", "A")
                        .and().notEqualTo("id", 1).sort("name").findAll();
            }

            // Detached copies; the filter below reads only their ids.
            List<Sponsor> sponsors = new ArrayList<>(realm.copyFromRealm(resultSet));
            RealmResults<SponsorLocation> rawLocations = realm.where(SponsorLocation.class)
                    .equalTo("locationType", "STR").and().equalTo("active", true).findAll();
            // With no matching active sponsors at all, every active store location is shown rather
            // than none.
            if (!sponsors.isEmpty()) {
                locations = Lists.newArrayList(Collections2.filter(rawLocations, location -> hasMatchingSponsor(sponsors, location)));
            } else {
                locations = rawLocations;
            }
        } else if (sponsorId == -2) {
            // Show all the locations linked to specific offers that the user is eligible for
            List<Integer> ids = offerLocationIds(date);
            RealmResults<SponsorLocation> rawLocations = realm.where(SponsorLocation.class)
                    .equalTo("locationType", "STR").and().in("id", ids.toArray(new Integer[0])).findAll();
            locations = rawLocations;
        } else if (sponsorId == -3 && !TextUtils.isEmpty(topicCode)) {
            // Store locations of the sponsors in one industry
            List<Sponsor> sponsors = realm.where(Sponsor.class).equalTo("industry", topicCode)
                    .and().notEqualTo("id", 1).findAll();
            RealmResults<SponsorLocation> rawLocations = realm.where(SponsorLocation.class).equalTo("locationType", "STR")
                    .and().equalTo("active", true).findAll();
            locations = Lists.newArrayList(Collections2.filter(rawLocations, location -> hasMatchingSponsorLocation(sponsors, location)));
        } else {
            // Store locations of a single sponsor
            RealmResults<SponsorLocation> rawLocations = realm.where(SponsorLocation.class)
                    .equalTo("sponsor", sponsorId).and().equalTo("locationType", "STR")
                    .and().equalTo("active", true).findAll();
            // The RealmResults itself is published, so the list stays live and bound to the Realm
            // closed in onCleared.
            locations = rawLocations;
        }

        // Every branch ends here, so an empty list is published when nothing matches.
        locationsLiveData.setValue(locations);
    }

    public SponsorLocation findNearestLocation(int sponsorId) {
        // Nearest by the stored distance field; null when the sponsor has no active store
        // location.
        return realm.where(SponsorLocation.class)
                .equalTo("locationType", "STR").and().equalTo("sponsor", sponsorId).and().equalTo("active", true)
                .sort("distance").findFirst();
    }

    /**
     * Uses the stored name first, then the caller's name, then an empty string.
     */
    public String getSponsorName(int sponsorId, String name) {
        Sponsor sponsor = realm.where(Sponsor.class).equalTo("id", sponsorId).findFirst();
        if (sponsor != null) {
            return sponsor.getName();
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return "";
        }
    }

    public void loadStoreLocations() {
        // Kept in a field because Realm stops notifying listeners on results that are garbage
        // collected.
        locationResults = realm.where(SponsorLocation.class)
                .equalTo("locationType", "STR")
                .and().equalTo("active", true).findAll();
    }

    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Listeners are removed before the Realm is closed, since its results cannot be used after
        // close.
        locationResults.removeAllChangeListeners();
        realm.close();
    }
}
