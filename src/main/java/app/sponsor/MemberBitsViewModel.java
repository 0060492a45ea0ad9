/*
 * Builds a rewards statement timeline as a flat list of MemberBit rows, plus a separate miles
 * balance, and publishes both through LiveData. loadBits fetches the first page of accrual bits,
 * or reads cached Realm rows when the response fails or the call errors. buildTimeline then keeps
 * only reward-point bits, sorts them, groups them by month and day, and flattens them into header,
 * month, day and statement rows. loadMoreBits uses the page token from the last successful
 * response to append more bits to the shared bits list, then rebuilds the whole timeline. Only a
 * successful loadBits response sets that token, so loadBits must run before loadMoreBits can fetch
 * anything.
 */
package app.sponsor;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.priberex.everyday.models.MemberBit;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.MemberBalance;
import com.priberex.sdk.models.bits.BitHeader;
import com.priberex.sdk.models.bits.PriberexBit;
import com.priberex.sdk.models.bits.OfferAction;

import app.support.PriberexBitDateComparator;
import priberex.network.RemoteDataSync;
import io.realm.Realm;
import app.logging.ErrorLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import retrofit2.Response;

public class MemberBitsViewModel extends AndroidViewModel {

    public MutableLiveData<List<MemberBit>> getMemberBits() {
        return memberBits;
    }

    public MutableLiveData<Double> getMileBalance() {
        return mileBalance;
    }

    /**
     * Day keys use this pattern and must parse back through it, because appendBitsForMonth turns
     * each day key into a month key by parsing it here and reformatting it with monthFormat.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);

    /**
     * Besides full timelines, this also receives null when no further page exists or paging fails,
     * so observers must handle a null list.
     */
    private MutableLiveData<List<MemberBit>> memberBits = new MutableLiveData<>();
    /**
     * Filtered, sorted bits behind the current timeline. loadBits replaces this list when it gets
     * a non-null result, and loadMoreBits appends to it in place; either way the timeline is
     * rebuilt from scratch.
     */
    private List<PriberexBit> bits = new ArrayList<>();
    private MutableLiveData<Double> mileBalance = new MutableLiveData<>();

    /**
     * Starts empty, so hasNoMorePages is true until a successful response sets it from the "next"
     * header. It becomes null when that header is absent, and hasNoMorePages treats null as empty.
     */
    private String nextPageToken = "";

    public MemberBitsViewModel(Application application) {
        super(application);
    }

    public void loadBits() {
        HashMap<String, Object> params = new HashMap<>();
        // Requests 20 accrual bits. The cached fallbacks below take the same count of rows.
        params.put("bit_category","ACCRUAL");
        params.put("page_size",20);
        RemoteDataSync.fetchBits(AppState.requireInstance().getSsoAccessToken(), params, new RemoteDataSync.ResultCallback<List<PriberexBit>>() {
            @Override
            public void onSuccess(Response<List<PriberexBit>> response) {
                // This local shadows the field of the same name, which is why the field is
                // assigned through MemberBitsViewModel.this below.
                List<PriberexBit> bits = null;
                if (response.isSuccessful()) {
                    // The token is read only on a successful response, so a failed response keeps
                    // the previous token.
                    readNextPageToken(response.headers());
                    bits = response.body();
                } else {
                    // Detached copies, because this.bits keeps them after the instance is closed.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        bits = realm.copyFromRealm(realm.where(PriberexBit.class).limit(20).findAll());
                    }
                }

                // A successful response can still have a null body. Filtering is skipped in that
                // case and rewardBits stays null.
                List<PriberexBit> rewardBits = null;
                if(bits != null) {
                    rewardBits = filterRewardBits(bits);
                }

                // A null result leaves the stored bits untouched. The timeline is still rebuilt
                // from rewardBits, and null renders as the no-statement row.
                if(rewardBits != null) {
                    MemberBitsViewModel.this.bits = rewardBits;
                }
                buildTimeline(rewardBits);
            }

            @Override
            public void onError(Throwable t) {
                // Unlike the failed-response path in onSuccess, this path never stores the cached
                // bits in the field, so a later loadMoreBits appends to whatever list was kept
                // before.
                List<PriberexBit> dbBits;
                try (Realm realm = Realm.getDefaultInstance()) {
                    dbBits = realm.copyFromRealm(realm.where(PriberexBit.class).limit(20).findAll());
                }

                List<PriberexBit> rewardBits = null;
                if(dbBits != null) {
                    rewardBits = filterRewardBits(dbBits);
                }

                buildTimeline(rewardBits);
            }
        });
    }

    public void loadMileBalance() {

        RemoteDataSync.fetchMemberBalances(AppState.requireInstance().getSsoAccessToken(), new RemoteDataSync.ResultCallback<List<MemberBalance>>() {
            @Override
            public void onSuccess(Response<List<MemberBalance>> response) {
               // A failed response falls back to every cached MemberBalance row. getMilesBalance
               // then picks the matching account from either source.
               List<MemberBalance>  memberBalances =null;

               if(response.isSuccessful())
                   memberBalances = response.body();
               else
                   try (Realm realm = Realm.getDefaultInstance()) {
                       memberBalances = realm.copyFromRealm(realm.where(MemberBalance.class).findAll());
                   }

               // A null body or an empty list gives 0.
               double miles =  getMilesBalance(memberBalances);
                mileBalance.setValue(miles);
            }

            @Override
            public void onError(Throwable t) {

                List<MemberBalance>  memberBalances;
                try (Realm realm = Realm.getDefaultInstance()) {
                    memberBalances = realm.copyFromRealm(realm.where(MemberBalance.class).findAll());
                }
                // Same cached read as the failed-response path, so a transport error and an HTTP
                // error post the same cached balance.
                double miles =  getMilesBalance(memberBalances);
                mileBalance.setValue(miles);
            }
        });

    }

    /**
     * The balance header is always the first row. After it come month sections when bits exist, or
     * a single no-statement row when the list is null or empty.
     */
    private void buildTimeline(List<PriberexBit> bits) {
        List<MemberBit> memberBitsList = new ArrayList<>();
        memberBitsList.add(createBalanceHeader());
        if (bits != null && !bits.isEmpty()) {
            ArrayList<String> monthList = new ArrayList<>();
            ArrayList<String> dayList = new ArrayList<>();

            HashMap<String, List<PriberexBit>> monthMap = new HashMap<>();
            HashMap<String, List<PriberexBit>> dayMap = new HashMap<>();

            // Both groupings walk the same sorted list, so month and day keys are recorded in the
            // same relative order. monthList decides the order of sections, and dayList with
            // dayMap supplies the rows inside them.
            groupBitsByMonth(bits,monthList,monthMap);
            groupBitsByDay(bits,dayList,dayMap);

            appendMonthSections(memberBitsList, monthList, dayList, dayMap);

        } else {
            memberBitsList.add(createEndItem());
        }

        // Flags the final statement row as last, which closes the last day of the last month.
        // Header and no-statement rows are ignored by markPreviousAsLast.
        markPreviousAsLast(memberBitsList);

        memberBits.setValue(memberBitsList);
    }

    /**
     * Keeps bits with at least one "REWARD_POINTS" action (case-insensitive), then sorts them with
     * PriberexBitDateComparator. This order sets the month and day section order, because the
     * grouping methods record keys in first-seen order.
     */
    private List<PriberexBit> filterRewardBits(List<PriberexBit> bits) {

        // Guava's filtered view is copied into a new ArrayList so it can be sorted in place, and
        // so loadMoreBits can later append to it.
        List<PriberexBit> rewardPointsList = Lists.newArrayList( Collections2.filter(bits
                , bit -> {

                    // Bits with no actions are rejected before their action types are checked.
                    if (bit.getOfferActionsList().isEmpty())
                        return false;

                    ArrayList<OfferAction> offers = Lists.newArrayList(Collections2.filter(bit.getOfferActionsList()
                            , action -> "REWARD_POINTS".equalsIgnoreCase(action.getType())));
                    return !offers.isEmpty();
                })
        );


        Collections.sort(rewardPointsList, new PriberexBitDateComparator());

        return rewardPointsList;

    }

    public void loadMoreBits() {
        // With no token left, null is posted instead of a rebuilt list. Observers get no new rows
        // and must handle the null.
        if (hasNoMorePages()) {
            memberBits.setValue(null);
        } else {
            RemoteDataSync.fetchBitsByKey(AppState.requireInstance().getSsoAccessToken(), nextPageToken, new RemoteDataSync.ResultCallback<List<PriberexBit>>() {
                @Override
                public void onSuccess(Response<List<PriberexBit>> response) {

                    List<PriberexBit> bits = null;
                    // A failed response leaves bits null. Nothing is appended, but the existing
                    // timeline is still rebuilt and posted.
                    if (response.isSuccessful()) {
                        readNextPageToken(response.headers());
                        bits = response.body();
                    }

                    List<PriberexBit> rewardBits = null;
                    if(bits != null) {
                        rewardBits = filterRewardBits(bits);
                    }
                       // Each page is sorted on its own before being appended. If a month spans
                       // two pages, it still gets one section, because the grouping keeps
                       // first-seen keys and adds later bits to the existing lists.
                       if(rewardBits != null)
                           MemberBitsViewModel.this.bits.addAll(rewardBits);


                    buildTimeline(MemberBitsViewModel.this.bits);
                }

                @Override
                public void onError(Throwable t) {
                    memberBits.setValue(null);
                }
            });
        }
    }

    private boolean hasNoMorePages() {
        // A null or empty token, or the literal "None", means there are no further pages.
        return TextUtils.isEmpty(nextPageToken) || nextPageToken.equals("None");
    }

    private void readNextPageToken(Headers headers) {
        // OkHttp returns null when the header is missing, which ends paging through
        // hasNoMorePages.
        nextPageToken = headers.get("next");
    }


    private void groupBitsByMonth(List<PriberexBit> bits
                           ,List<String> monthList, HashMap<String, List<PriberexBit>> monthMap){

        for(PriberexBit b:bits) {
            // A date that fails to parse skips the bit, so it appears in no month section.
            Date d = OfferHelper.parseDubaiDate(b.getHBitDateString());

            if (d == null) {
                continue;
            }

            // New keys get a fresh list. For an existing key the list is mutated in place, and the
            // put stores the same list again.
            List<PriberexBit> bitForMonth = monthMap.get(monthFormat.format(d));

            if (bitForMonth == null) {
                bitForMonth = new ArrayList<>();
            }


            bitForMonth.add(b);

            monthMap.put(monthFormat.format(d), bitForMonth);

            // create section
            if (!monthList.contains(monthFormat.format(d))) {
                monthList.add(monthFormat.format(d));

            }

        }

    }

    private void groupBitsByDay(List<PriberexBit> bits
            ,List<String> dayList
            , HashMap<String, List<PriberexBit>> dayMap){

        for(PriberexBit b:bits) {

            Date d = OfferHelper.parseDubaiDate(b.getHBitDateString());
            // Bits with unparsable dates are skipped, matching groupBitsByMonth so both groupings
            // cover the same bits.
            if (d == null) {
                continue;
            }

            List<PriberexBit> bitForDate = dayMap.get(dayFormat.format(d));

            if (bitForDate == null) {
                bitForDate = new ArrayList<>();
            }


            bitForDate.add(b);

            dayMap.put(dayFormat.format(d), bitForDate);

            // create section
            if (!dayList.contains(dayFormat.format(d))) {
                dayList.add(dayFormat.format(d));
            }
        }

    }


    private void appendMonthSections(List<MemberBit> memberBitsList,
                                     List<String> monthList, List<String> dayList, HashMap<String, List<PriberexBit>> dayMap) {

        // Any exception is logged and stops adding further months. Rows appended before the
        // failure stay in the list and are still posted.
        try {
            for (String month : monthList) {

                // The header goes in before its days. createMonthHeader first marks the previous
                // month's trailing statement row as last.
                memberBitsList.add(createMonthHeader(month,memberBitsList));
                appendBitsForMonth(month,memberBitsList, dayList, dayMap);

            }
        }
        catch (Exception ex){
            ErrorLogger.log(ex);
        }
    }

    private MemberBit createMonthHeader(String month, List<MemberBit> memberBitsList) {
        markPreviousAsLast(memberBitsList);

        MemberBit mb = new MemberBit();
        mb.setType(MemberBit.VIEW_TYPE_MONTH);
        mb.setMonth(month);
        return mb;
    }

    private void markPreviousAsLast(List<MemberBit> memberBitsList) {

        // Nothing to mark when the list is empty.
        if (memberBitsList.isEmpty())
            return;

        MemberBit lastItem = memberBitsList.get(memberBitsList.size() - 1);
        // Only a trailing statement row is flagged. If the list ends with a header, month or date
        // row, nothing changes.
        if (lastItem.getType() == MemberBit.VIEW_TYPE_STATEMENT) {
            lastItem.setLast(true);
        }

    }


    private void appendBitsForMonth(String month
            ,List<MemberBit> memberBitsList, List<String> dayList
            , HashMap<String, List<PriberexBit>> dayMap) {

        try {

            // Every day key is scanned for every month, so the work grows with months times days.
            // Keys from other months are skipped.
            for (String date : dayList) {


                // A day key belongs to this month only when reformatting it as a month string
                // equals the month key. A ParseException is caught below and ends this month's
                // remaining days.
                if (!month.equals(monthFormat.format(dayFormat.parse(date)))) {
                    continue;
                }

                // Adding the day header first marks the previous day's last statement row as last.
                memberBitsList.add(createDayHeader(date,memberBitsList));

                List<PriberexBit> bits = dayMap.get(date);
                if (bits != null) {
                    for (PriberexBit bit : bits) {
                        // Each row is created after the previous row has been added, because
                        // createBitItem inspects the list's current tail.
                        memberBitsList.add(createBitItem(bit,memberBitsList));
                    }
                }
            }

        }
        catch (Exception ex){
            ErrorLogger.log(ex);
        }
    }

    private MemberBit createDayHeader(String date, List<MemberBit> memberBitsList) {

        markPreviousAsLast(memberBitsList);

        MemberBit mb = new MemberBit();
        mb.setType(MemberBit.VIEW_TYPE_DATE);
        mb.setDate(date);
        return mb;
    }

    private MemberBit createBitItem(PriberexBit bit,List<MemberBit> memberBitsList) {

        MemberBit mb = new MemberBit();
        mb.setType(MemberBit.VIEW_TYPE_STATEMENT);
        mb.setSponsorName(bit.getSponsorName());
        mb.setId(bit.getId());

        // A null cancellation flag counts as not cancelled.
        boolean isCanceled = bit.getIsCancelled() != null && bit.getIsCancelled();
        mb.setCanceled(isCanceled);


        // Without a header, the receipt amount and receipt id stay unset on the row.
        if (bit.getHeader() != null) {
            String price = formatReceiptAmount(bit);
            mb.setReceiptAmount(price);
            String receiptId = bit.getHeader().getHBitSourceGeneratedId();
            mb.setReceiptId(receiptId);
        }

        List<OfferAction> offerActions = bit.getOfferActionsList();


        attachMileBalance(offerActions, mb);

        mb.setAnyOfferApplied(hasAnyOfferApplied(offerActions));

        Date d = OfferHelper.parseDubaiDate(bit.getHBitDateString());
        if (d != null) {
            // The pattern gives hour, minutes and AM/PM marker, which is then lowercased so that
            // PM becomes pm. A new formatter is created for each row.
            String time = new SimpleDateFormat("hh:mma", Locale.US).format(d);
            mb.setTime(time.toLowerCase());
            mb.setActualDate(d);
        }

        // The list is never empty here, because the balance header is added first. A statement
        // directly after a date header is flagged as first in its day.
        MemberBit lastMb = memberBitsList.get(memberBitsList.size() - 1);
        if (lastMb.getType() == MemberBit.VIEW_TYPE_DATE) {
            mb.setFirst(true);
        }

        return mb;
    }

    private void attachMileBalance(List<OfferAction> offerActions, MemberBit mb) {
        // Stores the summed reward points as a decimal string.
        mb.setMileBalance("" + OfferHelper.sumRewardPoints(offerActions));
    }

    private boolean hasAnyOfferApplied(List<OfferAction> offerActionsList) {

        if (offerActionsList == null || offerActionsList.isEmpty())
            return false;

        // An action counts when its reward tags are non-empty and do not contain "BASE". Tags of
        // just "BASE" give false, any other single tag gives true, and a set of "BASE" plus
        // another tag still gives false.
        List<OfferAction> offers = Lists.newArrayList( Collections2.filter(offerActionsList
                , action -> action.getRewardTags() != null && !action.getRewardTags().isEmpty() && !action.getRewardTags().contains("BASE")));


        return !offers.isEmpty();

    }

    /**
     * Returns the balance of the last non-null entry whose loyalty account equals the fixed name,
     * since later matches overwrite earlier ones. A null list, or no match, gives 0.
     */
    private double getMilesBalance(List<MemberBalance> bals) {
        double balance = 0;
        if(bals != null) {
            for (MemberBalance b : bals) {
                if(b == null) {
                    continue;
                }
                if ("Skywards Miles".equals(b.getLoyaltyAccount())) {
                    balance = b.getBalance();
                }
            }
        }
        return balance;
    }

    private MemberBit createBalanceHeader() {
        MemberBit mb = new MemberBit();
        mb.setType(MemberBit.VIEW_TYPE_HEADER);
        // Reads the stored miles value from AppState, defaulting to 0, rather than the mileBalance
        // LiveData, so the two can differ until AppState is updated.
        mb.setMileBalance("" + AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L));
        return mb;
    }

    private MemberBit createEndItem() {
        MemberBit mb = new MemberBit();
        mb.setType(MemberBit.VIEW_TYPE_NO_STATEMENT);
        return mb;
    }

    public double readCachedBalance(){
        // Reads synchronously on the caller's thread. Only the computed double leaves the block,
        // so no managed object outlives the closed instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            return getMilesBalance(realm.where(MemberBalance.class).findAll());
        }
    }

    /**
     * Rounds half-up to 2 places, formats with US separators whatever the device's locale, then
     * pads to two decimals. Example: currency "USD", amount
     * 1234.5 gives "USD 1,234.5", padded to "USD 1,234.50"; amount 12 gives "USD 12", padded to
     * "USD 12.00".
     */
    private String formatReceiptAmount(PriberexBit b) {

        String price = "";

        if (b != null && b.getHeader() != null) {
            BitHeader h = b.getHeader();

            double actualPrice = BigDecimal.valueOf(h.getHBitAmount())
                    .setScale(2, RoundingMode.HALF_UP)
                    .doubleValue();

            price = h.getHBitAmountCurrency() + " " + new DecimalFormat("#,###,###.##", DecimalFormatSymbols.getInstance(Locale.US)).format(actualPrice);
        }

        // With no header the empty string is returned unchanged.
        if (!TextUtils.isEmpty(price)) {

            if (price.contains(".")) {

                int index = price.indexOf('.');

                String fractionalPart = price.substring(index);

                // A fraction of length 2 is the dot plus one digit, for example ".5", which needs
                // one trailing zero.
                if (fractionalPart.length() == 2) {
                    price = price + "0";
                }

            } else {
                price = price + ".00";
            }

        }

        return price;
    }
}
