/*
 * Publishes industry lookups and a count for a screen, reading both from the default Realm.
 * loadLookUps keeps lookups with at least one active sponsor other than id 1. loadLookUpsByDate
 * keeps lookups whose code matches the primary sponsor industry of a launched offer valid on the
 * given date. Both sort what they keep with LookUpNameComparator. countSponsors counts active
 * sponsors in the chosen topic codes when the date is empty. Otherwise it counts launched offers
 * valid on that date whose primary sponsor industry is among those codes.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.LookUp;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.Sponsor;

import app.support.LookUpNameComparator;

import app.logging.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LookUpViewModel extends AndroidViewModel {

    /**
     * Opened in the constructor and closed in onCleared; every query in this class runs on it.
     */
    private Realm realm;
    private MutableLiveData<List<LookUp>> lookUps = new MutableLiveData<>();
    private MutableLiveData<Integer> sponsorCount = new MutableLiveData<>();

    public LookUpViewModel(Application application) {
        super(application);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        realm.close();
    }

    /**
     * With null or empty topic codes the count is 0 and Realm is never queried.
     */
    private void updateOfferCount(List<String> topicCodes, String date) {
        List<Offer> offers;
        if (topicCodes != null && !topicCodes.isEmpty()) {
            offers = filterOffersByIndustry(topicCodes, date, OfferHelper.filterLaunchedOffers(realm.where(Offer.class).findAll()));
        } else {
            offers = new ArrayList<>();
        }
        sponsorCount.setValue(offers.size());
    }

    private List<LookUp> filterIndustriesWithSponsors(List<LookUp> source) {
        // Copying the filtered view runs hasSponsors, and so one Realm count query, once for each
        // lookup.
        List<LookUp> list = Lists.newArrayList(Collections2.filter(source, this::hasSponsors));
        if (!list.isEmpty()) Collections.sort(list, new LookUpNameComparator());
        return list;
    }

    private List<LookUp> filterIndustriesByDate(List<LookUp> source, String date) {
        try {
            // A parse failure goes to the catch, so the caller gets an empty list rather than an
            // exception.
            Date offerDate = OfferHelper.parseDubaiDate(date);
            // Offers are filtered once before the lookups, so each lookup test scans this fixed
            // list instead of querying Realm again.
            List<Offer> offers = Lists.newArrayList(Collections2.filter(OfferHelper.filterLaunchedOffers(realm.where(Offer.class).findAll()), offer -> isOfferActive(offerDate, offer)));
            List<LookUp> list = Lists.newArrayList(Collections2.filter(source, lookUp -> hasOfferInIndustry(offers, lookUp)));
            if (!list.isEmpty()) Collections.sort(list, new LookUpNameComparator());
            return list;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return new ArrayList<>();
        }
    }

    /**
     * For example, a lookup whose only active sponsor is id 1 counts 0 and is dropped.
     */
    private boolean hasSponsors(LookUp lookUp) {
        return realm.where(Sponsor.class).equalTo("industry", lookUp.getCode())
                .and().notEqualTo("id", 1).and().equalTo("status", "A").count() > 0;
    }

    /**
     * Any exception, including a date that fails to parse, is logged and yields an empty list and
     * so a count of 0.
     */
    private static List<Offer> filterOffersByIndustry(List<String> topicCodes, String date, List<Offer> source) {
        List<Offer> list = new ArrayList<>();
        try {
            Date offerDate = OfferHelper.parseDubaiDate(date);
            list = Lists.newArrayList(Collections2.filter(source, offer -> isActiveInIndustries(offerDate, topicCodes, offer)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return list;
    }

    private static boolean isActiveInIndustries(Date date, List<String> topicCodes, Offer offer) {
        // The validity check comes first, so the industry test runs only for offers valid on date.
        return OfferHelper.isOfferValidOn(offer, date) && topicCodes.contains(offer.getPrimarySponsorData().getIndustry());
    }

    private static boolean isOfferActive(Date date, Offer offer) {
        return OfferHelper.isOfferValidOn(offer, date);
    }

    private static boolean hasOfferInIndustry(List<Offer> offers, LookUp lookUp) {
        // True when at least one offer's primary sponsor industry equals the lookup code.
        return !Lists.newArrayList(Collections2.filter(offers, offer -> matchesIndustry(lookUp, offer))).isEmpty();
    }

    private static boolean matchesIndustry(LookUp lookUp, Offer offer) {
        return offer.getPrimarySponsorData().getIndustry().equals(lookUp.getCode());
    }

    public MutableLiveData<List<LookUp>> getLookUps() {
        return lookUps;
    }

    /**
     * setValue publishes synchronously, so this must run on the main thread.
     */
    public void loadLookUps() {
        RealmResults<LookUp> realmResults = realm.where(LookUp.class).findAll();
        lookUps.setValue(filterIndustriesWithSponsors(realmResults));
    }

    public void loadLookUpsByDate(String date) {
        RealmResults<LookUp> realmResults = realm.where(LookUp.class).findAll();
        lookUps.setValue(filterIndustriesByDate(realmResults, date));
    }

    public void countSponsors(List<String> topicCodes, String date) {
        // TextUtils.isEmpty treats null and "" alike, so either one switches from counting offers
        // to counting sponsors.
        if (TextUtils.isEmpty(date)) {
            List<Sponsor> list = new ArrayList<>();
            if (topicCodes != null && !topicCodes.isEmpty()) {
                // Active sponsors other than id 1 whose industry is any of the codes; with codes
                // [a, b] and three such sponsors the count is 3.
                list = realm.where(Sponsor.class).equalTo("status", "A")
                        .and().notEqualTo("id", 1)
                        .and().in("industry", topicCodes.toArray(new String[0])).findAll();
            }
            sponsorCount.setValue(list != null ? list.size() : 0);
        } else {
            updateOfferCount(topicCodes, date);
        }
    }

    public MutableLiveData<Integer> getSponsorCount() {
        return sponsorCount;
    }
}
