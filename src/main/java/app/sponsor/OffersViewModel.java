/*
 * Supplies the offers for a selected day from the Realm cache. Primary-sponsor offers valid on
 * that date come first. Then come the other offers that pass the launch filter, carry primary
 * sponsor data, are valid on the date and match the user's topics, sorted by sponsor name. The
 * combined list is posted to offers. One Realm instance is opened lazily, shared by every call and
 * closed in onCleared. loadLaunchedOffers posts null to offersByDate whether its request succeeds
 * or fails.
 */
package app.sponsor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;

import app.support.OfferSponsorNameComparator;
import priberex.network.RemoteDataSync;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

public class OffersViewModel extends AndroidViewModel {

    private MutableLiveData<HashMap<Date, List<Offer>>> offersByDate = new MutableLiveData<>();
    private MutableLiveData<List<Offer>> offers = new MutableLiveData<>();
    private Realm realm;

    public MutableLiveData<HashMap<Date, List<Offer>>> getOffersByDate() {
        return offersByDate;
    }

    public MutableLiveData<List<Offer>> getOffers() {
        return offers;
    }

    public OffersViewModel(Application application) {
        super(application);
    }

    public void loadOffersForDate(String date){

        // One instance for every date, kept open while the posted offers are shown.
        if (realm == null) realm = Realm.getDefaultInstance();

        // The parsed date may be null. It is passed unchanged into the validity checks.
        Date selectedDate = OfferHelper.parseDubaiDate(date);

        List<Offer> sponsoredOffers;

        // Any exception during the cached query or filtering leaves sponsoredOffers null, so only
        // primary offers are posted.
        try {

            sponsoredOffers = OfferHelper.filterLaunchedOffers(realm.where(Offer.class)
                    .notEqualTo("primarySponsor", 1)
                    .findAll());

            // A null or empty topic list lets offers from every industry through.
            List<String> topics = AppState.requireInstance().getTopics();

            sponsoredOffers = Lists.newArrayList( Collections2.filter(sponsoredOffers
                    , offer -> matchesOfferFilter(selectedDate, topics, offer)));


        }
        catch (Exception ex){
            sponsoredOffers = null;
        }


        if(sponsoredOffers != null && !sponsoredOffers.isEmpty())
        {
            Collections.sort(sponsoredOffers, new OfferSponsorNameComparator());
        }


        RealmResults<Offer> primaryOffers = realm.where(Offer.class).equalTo("primarySponsor"
                , 1)
                .findAll();


        // Primary offers keep the order of the query results and are placed ahead of the sorted
        // sponsored offers.
        List<Offer> finalOffers = Lists.newArrayList( Collections2.filter(new ArrayList<>(primaryOffers)
                , offer -> isOfferActiveOn(selectedDate, offer)));

        if(sponsoredOffers != null) {
            finalOffers.addAll(sponsoredOffers);
        }

        offers.setValue(finalOffers);

    }

    @Override
    protected void onCleared() {
        // Closing the shared instance here ties its lifetime to the ViewModel, after which the
        // offers already posted are no longer backed by an open instance.
        if (realm != null) realm.close();
    }

    private static boolean matchesOfferFilter(Date date, List<String> topics, Offer offer) {
        // Offers without primary sponsor data are rejected before the industry lookup, so
        // getIndustry is never reached on a null.
        return offer.getPrimarySponsorData() != null
                && OfferHelper.isOfferValidOn(offer, date)
                && (topics == null
                || topics.isEmpty()
                || topics.contains(offer.getPrimarySponsorData().getIndustry())
        );
    }

    private static boolean isOfferActiveOn(Date date, Offer offer) {
        return OfferHelper.isOfferValidOn(offer, date);
    }

    public void loadLaunchedOffers() {

        // Asks for up to 100 launched offers for the member, newest first by creation time. The
        // response body is not read in either callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", OfferHelper.getSkywardsNumber());
        params.put("page_size", 100);
        params.put("ordering", "-created_ts");
        params.put("status", "launched");

        RemoteDataSync.fetchOffersFiltered(AppState.requireInstance().getSsoAccessToken(), params, new RemoteDataSync.ResultCallback<List<Offer>>() {
            @Override
            public void onSuccess(Response<List<Offer>> response) {
                offersByDate.setValue(null);
            }

            @Override
            public void onError(Throwable t) {
                offersByDate.setValue(null);
            }
        });
    }

    /**
     * Returns today plus the next six days, each at the current time of day. Because a Date is an
     * instant, setting the zone after add does not change what getTime returns.
     */
    public List<Date> getNext7Days() {
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {

            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, i);
            c.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            dates.add(c.getTime());
        }
        return dates;
    }
}
