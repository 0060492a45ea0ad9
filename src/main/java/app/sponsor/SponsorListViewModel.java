/*
 * Builds an alphabetical sponsor list with a letter header row before each group, taken from the
 * sponsors stored in Realm and optionally limited to chosen industries. It also reports whether
 * launched offers are available. The Realm is opened in the constructor and closed in onCleared.
 * hasLaunchedOffers must run before observeOffers and before the view model is cleared, because it
 * assigns the offers query that both use. hasOffers is only ever set to true.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import priberex.network.RemoteDataSync;
import app.support.SponsorNameComparator;

import com.priberex.everyday.models.LocationObject;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class SponsorListViewModel extends AndroidViewModel {

    private Realm realm;
    private RealmResults<Offer> offers;
    private MutableLiveData<List<String>> headers = new MutableLiveData<List<String>>();
    private MutableLiveData<List<LocationObject>> sponsorItems = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasOffers = new MutableLiveData<>();

    public SponsorListViewModel(Application application) {
        super(application);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        offers.removeAllChangeListeners();
        realm.close();
    }

    // Flattens the sponsors into one list, with a header row before each new initial letter.
    private void buildSponsorList(RealmResults<Sponsor> sponsors) {

        // Example: after sorting, Avis, apex, Bose give rows [A, Avis, apex, B, Bose] and headers
        // [A, B]. Upper-casing lets apex share the A header, and a header is added only when the
        // letter differs from the one before. The order comes from SponsorNameComparator, not from
        // the query.
        List<Sponsor> sponsorList = new ArrayList<>(realm.copyFromRealm(sponsors));

        List<LocationObject> sponsorObjList = new ArrayList<>();
        List<String> headerList = new ArrayList<>();

        // Starting empty means the first sponsor always opens a header.
        String previousHeader = "";
        if (!sponsorList.isEmpty()) {
            Collections.sort(sponsorList, new SponsorNameComparator());

            for (int i = 0; i < sponsorList.size(); i++) {
                Sponsor selectedSponsor = sponsorList.get(i);
                String header = String.valueOf(selectedSponsor.getName().charAt(0)).toUpperCase();

                if (!TextUtils.equals(previousHeader, header)) {
                    LocationObject headerObj = new LocationObject();
                    headerObj.setHeader(header);
                    sponsorObjList.add(headerObj);
                    headerList.add(header);
                    previousHeader = header;
                }
                LocationObject sponsorObj = new LocationObject();
                sponsorObj.setLogo(selectedSponsor.getLogo());
                sponsorObj.setSponsorName(selectedSponsor.getName());
                sponsorObj.setIndustry(selectedSponsor.getIndustry());
                sponsorObj.setSponsor(selectedSponsor.getId());
                sponsorObjList.add(sponsorObj);
            }

        }
        // Both lists are posted even when empty, so a filter with no matches clears the screen.
        this.headers.setValue(headerList);
        this.sponsorItems.setValue(sponsorObjList);
    }

    private void onOffersChanged(RealmResults offers) {
        hasOffers.setValue(true);
    }

    /**
     * A null or empty list means no industry filter. Sorting in the query does not decide the
     * order, because buildSponsorList sorts again.
     */
    public void filterByIndustries(List<String> industries) {
        RealmResults<Sponsor> sponsors = null;
        if ((industries != null) && !industries.isEmpty()) {
            sponsors = realm.where(Sponsor.class)
                    .equalTo("status", "A").and()
                    .notEqualTo("id", 1).and()
                    .in("industry", industries.toArray(new String[0]))
                    .findAll();
        } else {
            sponsors = realm.where(Sponsor.class)
                    .equalTo("status", "A")
                    .sort("name")
                    .and()
                    .notEqualTo("id", 1).findAll();
        }
        buildSponsorList(sponsors);
    }

    public void loadAllSponsors() {
        RealmResults<Sponsor> sponsors = realm.where(Sponsor.class)
                .equalTo("status", "A")
                .and()
                .notEqualTo("id", 1)
                .sort("name")
                .findAll();
        buildSponsorList(sponsors);
    }

    public MutableLiveData<List<String>> getHeaders() {
        return headers;
    }

    public MutableLiveData<Boolean> getHasOffers() {
        return hasOffers;
    }

    /**
     * When offers are already synced, it reports them at once. Otherwise true comes from a failed
     * answer, an error, or a successful answer with no offers. A successful non-empty answer sets
     * nothing here; hasOffers then changes only through observeOffers' listener, if the stored
     * launched offers change.
     */
    public void fetchOffers() {
        if (AppState.requireInstance().isOffersSynced()) {
            hasOffers.setValue(true);
        } else {
            RemoteDataSync.fetchOffersDefault(AppState.requireInstance().getSsoAccessToken(),
                    OfferHelper.getSkywardsNumber(),
                    new RemoteDataSync.ResultCallback<List<Offer>>() {
                        @Override
                        public void onSuccess(Response<List<Offer>> response) {
                            if (response != null && response.isSuccessful()) {
                                AppState.requireInstance().setOffersSynced(true);
                                if (response.body() == null || response.body().isEmpty()) {
                                    hasOffers.setValue(true);
                                }
                            } else {
                                hasOffers.setValue(true);
                            }
                        }

                        @Override
                        public void onError(final Throwable t) {
                            hasOffers.setValue(true);
                        }
                    });
        }
    }

    public MutableLiveData<List<LocationObject>> getSponsorItems() {
        return sponsorItems;
    }

    /**
     * Replaces the offers query on every call; observeOffers and onCleared use the query set most
     * recently.
     */
    public boolean hasLaunchedOffers() {
        offers = realm.where(Offer.class)
                .equalTo("status", "launched").findAll();
        return offers != null && !offers.isEmpty();
    }

    /**
     * Emits at once when launched offers are already stored; later changes arrive through
     * onOffersChanged.
     */
    public void observeOffers() {
        offers.addChangeListener(results -> SponsorListViewModel.this.onOffersChanged(results));
        if (!offers.isEmpty()) {
            hasOffers.setValue(true);
        }
    }
}
