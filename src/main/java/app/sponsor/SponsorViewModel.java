/*
 * Supplies the sponsor list screens from one Realm opened in the constructor and closed in
 * onCleared, so every query here runs on that instance and its thread. Network sync
 * (fetchSponsors, fetchOffers) and Realm observation (querySponsors then observeSponsors,
 * queryOffers then observeOffers) all signal through loadedState. The sync methods also add one to
 * loadCount for each finished attempt. filterSponsors and loadSponsorsByIndustry fill the
 * in-memory sponsors list, which searchSponsors later narrows by name; results are posted to
 * sponsorList and filterDone.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.support.ContentfulCopyLoader;
import app.support.SponsorNameComparator;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.priberex.everyday.SkyRewardsApplication;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import priberex.network.RemoteDataSync;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SponsorViewModel extends AndroidViewModel {

    private RealmResults<Sponsor> sponsorResults;
    private RealmResults<Offer> offerResults;
    private Application application;
    /**
     * Holds either live Realm results or a plain list, depending on which method filled it last;
     * searchSponsors does nothing while it is null.
     */
    private List<Sponsor> sponsors;
    private MutableLiveData<Boolean> filterDone = new MutableLiveData<>();
    private MutableLiveData<List<Sponsor>> sponsorList = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadedState = new MutableLiveData<>();
    private Realm realm;
    /**
     * Counts finished sponsor and offer loads, including skipped and failed ones; it is never
     * reset.
     */
    private int loadCount = 0;

    public SponsorViewModel(Application application) {
        super(application);
        this.application = application;
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Each screen queries and observes only what it needs, so either results may be null.
        if (sponsorResults != null) {
            sponsorResults.removeAllChangeListeners();
        }
        if (offerResults != null) {
            offerResults.removeAllChangeListeners();
        }
        realm.close();
    }

    /**
     * An offer is live only when it is launched, tied to a real primary sponsor (not null and not
     * -1) and valid on the given date according to OfferHelper.
     */
    private static boolean isOfferLive(Date offerDate, Offer offer) {
        return "launched".equals(offer.getStatus()) && offer.getPrimarySponsor() != null && offer.getPrimarySponsor() != -1 && OfferHelper.isOfferValidOn(offer, offerDate);
    }

    private static boolean isSponsorOffer(Sponsor sponsor, Offer offer) {
        return sponsor.getId().equals(offer.getPrimarySponsor());
    }

    /**
     * Scans the offers linearly for each sponsor, so filtering all sponsors costs sponsors × live
     * offers comparisons.
     */
    private static boolean hasMatchingOffer(List<Offer> offers, Sponsor sponsor) {
        Iterable<Offer> matchingOffer = Collections2.filter(offers, (Offer offer) -> isSponsorOffer(sponsor, offer));
        List<Offer> result = Lists.newArrayList(matchingOffer);
        return !result.isEmpty();
    }

    private void onSponsorsChanged(RealmResults<Sponsor> results) {
        loadedState.setValue(true);
    }

    private void onOffersChanged(RealmResults<Offer> results) {
        loadedState.setValue(true);
    }

    public void querySponsors() {
        // Selects active sponsors except id 1, sorted by name. It must run before observeSponsors,
        // which dereferences sponsorResults.
        sponsorResults = realm.where(Sponsor.class).equalTo("status", "A").and().notEqualTo("id", 1).sort("name").findAll();
    }

    public void observeOffers() {
        offerResults.addChangeListener(result -> onOffersChanged(result));
        // Posts true immediately when offers are already present, instead of waiting for a change
        // notification.
        if (!offerResults.isEmpty()) {
            loadedState.setValue(true);
        }
    }

    public void observeSponsors() {
        sponsorResults.addChangeListener(result -> onSponsorsChanged(result));
        if (!sponsorResults.isEmpty()) {
            loadedState.setValue(true);
        }
    }

    public void searchSponsors(String text) {
        boolean trackSearch = true;
        // The application's force-update flag also acts as a once-only gate. The first
        // single-character query while it is false sets the flag and logs one search event, so
        // later queries are not logged.
        if (((SkyRewardsApplication) application).isForceUpdateRequired()) {
            trackSearch = false;
        }
        if (!TextUtils.isEmpty(text) && text.length() == 1 && trackSearch) {
            ((SkyRewardsApplication) application).setForceUpdateRequired(true);
            AnalyticsTracker.logSearch();
        }
        // Without a prior filterSponsors or loadSponsorsByIndustry there is nothing to search and
        // nothing is posted. An empty query then posts an empty list, not all sponsors.
        if (sponsors == null) {
            return;
        }

        ArrayList<Sponsor> filtered = new ArrayList<>();

        if (TextUtils.isEmpty(text)) {
            sponsorList.setValue(filtered);
            return;
        }

        // Case-insensitive substring match on the name, in the order of sponsors; "ar" matches
        // both "Garden" and "Arcade".
        for (Sponsor sponsor : sponsors) {
            String name = sponsor.getName().toLowerCase();
            text = text.toLowerCase();
            if (name.contains(text)) {
                filtered.add(sponsor);
            }
        }

        sponsorList.setValue(filtered);
    }

    public void fetchSponsors() {
        AppState appState = AppState.requireInstance();
        // When sponsors are already synced no request is made, but the load is still counted.
        if (appState.isSponsorsSynced()) {
            loadCount++;
            loadedState.setValue(true);
        } else {
            // The page size defaults to 400 and is replaced by the integer text loaded for the
            // given copy entry; any load or parse failure keeps 400.
            int limit = 400;
            try {
                String responseText = ContentfulCopyLoader.getDescriptionText(application, "1QgHXN5FhR9u5Uh4GfqlRL", String.valueOf(limit));
                limit = Integer.parseInt(responseText);
            } catch (Exception e) {

            }
            Map<String, Object> queries = new HashMap<>();
            queries.put("page_size", limit);
            // Requests active sponsors only, newest first.
            queries.put("ordering", "-created_ts");
            queries.put("status", "A");

            RemoteDataSync.fetchSponsors(AppState.requireInstance().getSsoAccessToken(), queries, new RemoteDataSync.ResultCallback<List<Sponsor>>() {

                @Override
                public void onSuccess(Response<List<Sponsor>> result) {
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // Only a successful response marks sponsors synced. Failures and null
                            // results still count, so loadCount advances on every outcome.
                            AppState.requireInstance().setSponsorsSynced(true);
                        }
                    }
                    loadCount++;
                    loadedState.setValue(true);
                }

                @Override
                public void onError(Throwable exception) {
                    loadCount++;
                    loadedState.setValue(true);
                }
            });
        }
    }

    public MutableLiveData<Boolean> getLoadedState() {
        return loadedState;
    }

    public MutableLiveData<Boolean> getFilterDone() {
        return filterDone;
    }

    public MutableLiveData<List<Sponsor>> getSponsorList() {
        return sponsorList;
    }

    public void fetchOffers() {
        // Offers are requested only until one successful response marks them synced. After
        // that the call only counts the load.
        if (!AppState.requireInstance().isOffersSynced()) {
            RemoteDataSync.fetchOffersDefault(AppState.requireInstance().getSsoAccessToken(), OfferHelper.getSkywardsNumber(), new RemoteDataSync.ResultCallback<List<Offer>>() {

                @Override
                public void onSuccess(Response<List<Offer>> result) {
                    if (result != null) {
                        if (result.isSuccessful()) {
                            AppState.requireInstance().setOffersSynced(true);
                        }
                    }
                    loadCount++;
                    loadedState.setValue(true);
                }

                @Override
                public void onError(Throwable exception) {
                    loadCount++;
                    loadedState.setValue(true);
                }
            });
        } else {

            loadCount++;
            loadedState.setValue(true);
        }
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void loadSponsorsByIndustry(String industry) {
        if (industry == null) {
            return;
        }
        sponsors = realm.where(Sponsor.class).equalTo("status", "A").and().equalTo("industry", industry).and().notEqualTo("id", 1).sort("name").findAll();
        // copyFromRealm detaches the objects so the posted list can be re-sorted with
        // SponsorNameComparator, while sponsors keeps the managed results that searchSponsors
        // later reads.
        List<Sponsor> list = new ArrayList<>(realm.copyFromRealm(sponsors));
        Collections.sort(list, new SponsorNameComparator());
        sponsorList.setValue(list);
    }

    /**
     * A null industry selects all active sponsors except id 1; "specialOffer" narrows those to
     * sponsors with a live offer on the date parsed from utcDate; any other value selects that
     * industry. filterDone is always posted, and sponsorList only when updateList is true.
     */
    public void filterSponsors(String industry, boolean updateList, String utcDate) {
        if (industry == null || "specialOffer".equals(industry)) {
            if ("specialOffer".equals(industry)) {
                sponsors = realm.where(Sponsor.class).equalTo("status", "A").and().notEqualTo("id", 1).sort("name").findAll();
                RealmResults<Offer> results = realm.where(Offer.class).findAll();
                // A date string that parseDubaiDate cannot read yields null, which is passed
                // unchanged to OfferHelper.isOfferValidOn.
                Date offerDate = OfferHelper.parseDubaiDate(utcDate);
                Iterable<Offer> liveOfferCandidates = Collections2.filter(results, (Offer offer) -> isOfferLive(offerDate, offer));
                List<Offer> liveOffers = Lists.newArrayList(liveOfferCandidates);
                // Keep only sponsors that have at least one live offer
                Iterable<Sponsor> filteredSponsors = Collections2.filter(sponsors, (Sponsor sponsor) -> hasMatchingOffer(liveOffers, sponsor));

                sponsors = Lists.newArrayList(filteredSponsors);
            } else {
                sponsors = realm.where(Sponsor.class).equalTo("status", "A").and().notEqualTo("id", 1).sort("name").findAll();
            }
        } else {
            sponsors = realm.where(Sponsor.class).equalTo("status", "A").and().equalTo("industry", industry).and().notEqualTo("id", 1).sort("name").findAll();
        }
        filterDone.setValue(true);
        if (updateList) {
            sponsorList.setValue(sponsors);
        }
    }

    /**
     * Returns false before queryOffers has run as well as when no launched offers exist.
     */
    public boolean hasOffers() {
        return offerResults != null && !offerResults.isEmpty();
    }

    public boolean hasSponsors() {
        return sponsorResults != null && !sponsorResults.isEmpty();
    }

    public void queryOffers() {
        // Selects launched offers except those whose primary sponsor is id 1, matching the sponsor
        // exclusion. It must run before observeOffers.
        offerResults = realm.where(Offer.class).equalTo("status", "launched").and().notEqualTo("primarySponsor", 1).findAll();
    }
}
