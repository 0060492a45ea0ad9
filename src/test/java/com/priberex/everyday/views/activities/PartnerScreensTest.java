/*
 * Robolectric tests drive the partner list, industry list, search, filter, partner page, follow
 * switch and dated special-offer screens. Before each test, setUp fixes the default time zone for
 * both java.util and Joda, empties Realm, stores a session, then syncs the active sponsors and the
 * INDUSTRY_TYPE lookups through RemoteDataSync, waiting for both replies. The screens then read
 * what that sync stored. rows and holder bind adapter rows directly, so rows off screen can be
 * read too. page and offersOn find a date tab's fragment by the date in its arguments.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.BrandFollower;
import com.priberex.sdk.models.Offer;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.members.MemberApi;
import app.sponsor.SponsorDetailViewModel;
import app.sponsor.SponsorViewModel;
import io.realm.Realm;
import priberex.network.RemoteDataSync;
import retrofit2.Response;

/**
 * J10 all partners A–Z, J16 one industry, J11 search, J15 filter, J12 partner page, J17 follow,
 * J13 special offers by date: the partner screens against the backend stand-in, with the
 * partners and industries synced as the categories tab does.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerScreensTest {

    private Application app;
    private TimeZone deviceZone;

    @Before
    public void setUp() throws Exception {
        // The device is in Dubai, as the programme is.
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
        // The Joda default is set too, since date code may read either clock zone.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Dubai"));
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll leaves only the rows this sync stores, so list contents and counts are
            // exact.
            realm.executeTransaction(r -> r.deleteAll());
        }
        AppTestSupport.storeSession("3600");
        String token = AppState.requireInstance().getSsoAccessToken();
        Map<String, Object> query = new HashMap<>();
        query.put("status", "A");
        // Sponsors are fetched in a single request of up to 400 with status "A".
        query.put("page_size", 400);
        // One flag per request; the wait ends only when both callbacks have run.
        boolean[] done = new boolean[2];
        RemoteDataSync.fetchSponsors(token, query, callback(() -> done[0] = true));
        RemoteDataSync.fetchLookUps(token, "INDUSTRY_TYPE", callback(() -> done[1] = true));
        AppTestSupport.idleUntil(() -> done[0] && done[1]);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
        // DateTimeZone.forTimeZone converts the saved java.util zone back for Joda.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(deviceZone));
    }

    @Test
    public void allPartnersAreListedAToZWithTheirLetters() throws Exception {
        AllPartnerListActivity activity = Robolectric.buildActivity(AllPartnerListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listAllPartners);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // Each letter header is its own row, placed before the partners under it; rows reads a
        // header's letter or a partner's name.
        assertEquals(List.of("D", "Desert Books", "M", "Marina Fitness", "P", "Palm Coffee House"), rows(list));
        LinearLayout index = activity.findViewById(R.id.llIndex);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < index.getChildCount(); i++) {
            // Each child of the side index is a TextView holding one letter.
            letters.add(((TextView) index.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("D", "M", "P"), letters);
    }

    @Test
    public void anIndustryShowsOnlyItsPartners() throws Exception {
        Intent intent = new Intent(app, CommonPartnerListActivity.class)
                .putExtra("category_code", "RETAIL").putExtra("category_name", "Retail");
        CommonPartnerListActivity activity = Robolectric.buildActivity(CommonPartnerListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listAllPartners);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // Old Souk Tailors is a retail partner too, but not active.
        assertEquals(List.of("Desert Books"), rows(list));
        assertEquals("Retail", ((TextView) activity.findViewById(R.id.tvToolBarTitle)).getText().toString());
    }

    @Test
    public void aSearchForPartOfANameFindsItAndAnEmptySearchShowsNone() throws Exception {
        PartnerSearchActivity activity = Robolectric.buildActivity(PartnerSearchActivity.class).setup().get();
        SponsorViewModel viewModel = new ViewModelProvider(activity).get(SponsorViewModel.class);
        // The test waits for two loads before typing, so searching starts from loaded data.
        AppTestSupport.idleUntil(() -> viewModel.getLoadCount() >= 2);
        EditText search = activity.findViewById(R.id.etSearch);
        RecyclerView list = activity.findViewById(R.id.list_search);

        search.setText("coffee");
        // The list is read right after setText without idling, so the search must apply on the
        // text change itself.
        assertEquals(List.of("Palm Coffee House"), rows(list));

        search.setText("");
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty search lists nothing and does not show the no-result view either.
        assertEquals(View.GONE, activity.findViewById(R.id.noResultView).getVisibility());
    }

    @Test
    public void aFilterChoiceNarrowsTheList() throws Exception {
        AllPartnerListActivity activity = Robolectric.buildActivity(AllPartnerListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listAllPartners);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.ivFilter).performClick();
        // The filter screen is started for a result; its request intent is reused to open that
        // screen and to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        PartnerFilterOptionActivity filter = Robolectric.buildActivity(PartnerFilterOptionActivity.class, request.intent).setup().get();
        RecyclerView options = filter.findViewById(R.id.listOptions);
        // Travel has no partners, so it is not offered.
        assertEquals(List.of("Food & Drink", "Retail", "Wellness"), rows(options));
        // Position 1 is the Retail row; clicking its check selects it.
        holder(options, 1).itemView.findViewById(R.id.ivCheck).performClick();
        TextView result = filter.findViewById(R.id.btResult);
        // The button counts the partners that match: one retail partner.
        assertEquals("See 1 results", result.getText().toString());
        result.performClick();
        assertTrue(filter.isFinishing());

        // The result arrives as RESULT_CANCELED with no data, and the list still narrows to the D
        // header and Desert Books, so the choice does not travel in the result intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("D", "Desert Books"), rows(list));
    }

    @Test
    public void thePartnerPageShowsItsOutletsAndOffers() throws Exception {
        PartnerDetailPageActivity activity = openPartner(12);
        RecyclerView list = activity.findViewById(R.id.list);

        assertEquals("Palm Coffee House", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The Old Town outlet is closed for good (inactive), so only two are listed.
        assertEquals(List.of("Palm Coffee Marina", "Palm Coffee Downtown"), rows(list).subList(1, 3));
        // Three rows in all: row 0 and the two active outlets.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView offer = holder(list, 1).itemView.findViewById(R.id.tvOfferName);
        assertEquals(View.VISIBLE, offer.getVisibility());
        // The first outlet row shows its offer label as the x2 string.
        assertEquals(app.getString(R.string.x2), offer.getText().toString());
    }

    @Test
    public void followThenUnfollowChangesTheFollowersAndTheSwitch() throws Exception {
        // Partner 14 starts unfollowed in this data.
        PartnerDetailPageActivity activity = openPartner(14);
        RecyclerView list = activity.findViewById(R.id.list);
        assertFalse(followSwitch(list).isChecked());

        followSwitch(list).performClick();
        // The test waits first for the follower row in Realm, then for the switch to redraw from
        // it.
        AppTestSupport.idleUntil(() -> isFollowerStored(14));
        AppTestSupport.idleUntil(() -> followSwitch(list).isChecked());
        assertTrue(followSwitch(list).isChecked());
        // followedSponsors asks the backend, so the follow reached the server and not only the
        // local store.
        assertTrue(followedSponsors().contains(14));

        followSwitch(list).performClick();
        AppTestSupport.idleUntil(() -> !isFollowerStored(14));
        AppTestSupport.idleUntil(() -> !followSwitch(list).isChecked());
        assertFalse(followSwitch(list).isChecked());
        assertFalse(followedSponsors().contains(14));
    }

    @Test
    public void sevenDateTabsStartTodayAndShowTheOffersOfTheirDay() throws Exception {
        SpecialOffersListActivity activity = Robolectric.buildActivity(SpecialOffersListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        AppTestSupport.idleUntil(() -> pager.getAdapter() != null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);

        assertEquals(7, tabs.getTabCount());
        assertEquals("Today", tabs.getTabAt(0).getText().toString());
        assertEquals("Tomorrow", tabs.getTabAt(1).getText().toString());
        // Two days is 2 × 86,400,000 = 172,800,000 ms; adding whole days in milliseconds gives the
        // right date here because the zone set in setUp has no daylight-saving shift.
        String inTwoDays = new SimpleDateFormat("dd MMM", Locale.US).format(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
        assertEquals(inTwoDays, tabs.getTabAt(2).getText().toString());

        // Host offers come first, then partner offers by partner name.
        assertEquals(List.of("Welcome miles", "Marina Fitness", "Palm Coffee House"), offersOn(activity, 0));
        // Day 2 lists two offers from the same partner, each as its own row.
        assertEquals(List.of("Welcome miles", "Desert Books", "Marina Fitness", "Palm Coffee House", "Palm Coffee House"), offersOn(activity, 2));
        assertEquals(List.of(), offersOn(activity, 6));
        View empty = page(activity, 6).getView();
        // A day with no offers shows the no-result view with the text_no_offer message.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noResultView).getVisibility());
        assertEquals(app.getString(R.string.text_no_offer), ((TextView) empty.findViewById(R.id.tvNoResults)).getText().toString());
    }

    @Test
    public void aClosedPartnerPageHearsNoMoreOfferChanges() throws Exception {
        Intent intent = new Intent(app, PartnerDetailPageActivity.class).putExtra("selected_sponsor_id", 12);
        ActivityController<PartnerDetailPageActivity> page = Robolectric.buildActivity(PartnerDetailPageActivity.class, intent).setup();
        SponsorDetailViewModel viewModel = new ViewModelProvider(page.get()).get(SponsorDetailViewModel.class);
        // The view model is kept past the destroy so its LiveData can still be watched.
        page.pause().stop().destroy();
        List<Boolean> updates = new ArrayList<>();
        viewModel.getOffersUpdated().observeForever(updates::add);
        // observeForever delivers any current value at once; clearing leaves only updates that
        // arrive after the destroy.
        updates.clear();

        storeAndWithdrawAnOffer();
        // The offer stored and withdrawn after the destroy produces no update.
        assertEquals(List.of(), updates);
    }

    @Test
    public void aClosedSearchHearsNoMoreOfferChanges() throws Exception {
        ActivityController<PartnerSearchActivity> search = Robolectric.buildActivity(PartnerSearchActivity.class).setup();
        SponsorViewModel viewModel = new ViewModelProvider(search.get()).get(SponsorViewModel.class);
        // Waiting for two loads first makes sure the search had finished loading before it is torn
        // down.
        AppTestSupport.idleUntil(() -> viewModel.getLoadCount() >= 2);
        search.pause().stop().destroy();
        List<Boolean> loads = new ArrayList<>();
        viewModel.getLoadedState().observeForever(loads::add);
        loads.clear();

        storeAndWithdrawAnOffer();
        // The offer change reaches no load state on the destroyed search's view model.
        assertEquals(List.of(), loads);
    }

    /** A launched offer of partner 12 is stored, then withdrawn, and the main looper runs. */
    private static void storeAndWithdrawAnOffer() {
        Offer offer = new Offer();
        offer.setId(990);
        offer.setStatus("launched");
        offer.setPrimarySponsor(12);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(offer));
            // Inserting and deleting in separate transactions gives Realm two distinct changes to
            // report.
            realm.executeTransaction(r -> r.where(Offer.class).equalTo("id", 990).findAll().deleteAllFromRealm());
        }
        // Idling delivers any change notifications posted to the main looper before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRotationKeepsEachDateTabOnItsOwnOffers() throws Exception {
        ActivityController<SpecialOffersListActivity> controller = Robolectric.buildActivity(SpecialOffersListActivity.class).setup();
        AppTestSupport.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter() != null);
        List<List<String>> days = new ArrayList<>(); // walking every day leaves the pager holding the last days' pages
        for (int day = 0; day < 7; day++) {
            days.add(offersOn(controller.get(), day));
        }
        // offersOn moves the pager back to day 2, so the recreate starts from that tab.
        offersOn(controller.get(), 2);

        controller.recreate();
        // After the recreate the adapter is set again asynchronously, so the test waits for it.
        AppTestSupport.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter() != null);
        // the restored page keeps its own day's offers beside today's new page
        assertEquals(days.get(5), rows(page(controller.get(), 5).requireView().findViewById(R.id.offersList)));
    }

    private PartnerDetailPageActivity openPartner(int sponsorId) throws InterruptedException {
        Intent intent = new Intent(app, PartnerDetailPageActivity.class).putExtra("selected_sponsor_id", sponsorId);
        PartnerDetailPageActivity activity = Robolectric.buildActivity(PartnerDetailPageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The wait needs more than one row and a bound holder at position 0, because followSwitch
        // reads the switch from that holder.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    /** Shows the day's tab and returns the offers its page lists. */
    private static List<String> offersOn(SpecialOffersListActivity activity, int day) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(day);
        // The page fragment and its view appear only after the pager instantiates them, so the
        // wait checks both.
        AppTestSupport.idleUntil(() -> page(activity, day) != null && page(activity, day).getView() != null);
        return rows(page(activity, day).getView().findViewById(R.id.offersList));
    }

    /** The page of the day that many days from today, found by the date it was handed. */
    private static Fragment page(SpecialOffersListActivity activity, int day) {
        // The date is day × 86,400,000 ms from now, formatted yyyy-MM-dd; startsWith also matches
        // a date argument that carries a time after the day.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + day * 86_400_000L));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, so other fragments in the manager are never
            // taken for a date page.
            if (fragment.getArguments() != null && fragment.getArguments().getString("date").startsWith(date)) {
                return fragment;
            }
        }
        return null;
    }

    private static SwitchCompat followSwitch(RecyclerView list) {
        // findViewHolderForAdapterPosition returns null when row 0 is not laid out, so callers
        // must wait as openPartner does.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swFollow);
    }

    private static boolean isFollowerStored(int sponsorId) {
        // A BrandFollower row for the sponsor in Realm means the follow was stored on the device.
        return Realm.getDefaultInstance().where(BrandFollower.class).equalTo("sponsor", sponsorId).findFirst() != null;
    }

    /** The member's followings as the backend holds them. */
    private static List<Integer> followedSponsors() throws InterruptedException {
        List<Integer> sponsors = new ArrayList<>();
        boolean[] done = new boolean[1];
        MemberApi.fetchFollowings(AppState.requireInstance().getSsoAccessToken(), OfferHelper.getSkywardsNumber(),
                new MemberApi.ApiCallback<List<BrandFollower>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // An error also ends the wait, leaving the list empty, so a failed fetch
                        // looks like following nobody.
                        done[0] = true;
                    }

                    @Override
                    public void onSuccess(Response<List<BrandFollower>> response) {
                        // Only the sponsor id of each following is kept.
                        response.body().forEach(follower -> sponsors.add(follower.getSponsor()));
                        done[0] = true;
                    }
                });
        AppTestSupport.idleUntil(() -> done[0]);
        return sponsors;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound for any position, attached or not, so rows can read
        // rows beyond the screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The title of each row: a letter header, a partner, an outlet, an industry or an offer. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The ids are tried in this order, and the first TextView found is the row's title.
        int[] titles = {R.id.tvPartnerHeader, R.id.tvPartnerName, R.id.tvCategoryName, R.id.tvHostOfferName, R.id.tvPartnerDesc};
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            for (int id : titles) {
                TextView title = row.findViewById(id);
                if (title != null) {
                    // String.valueOf turns a null text into "null" instead of throwing.
                    rows.add(String.valueOf(title.getText()));
                    break;
                }
            }
        }
        return rows;
    }

    /**
     * The helper is generic, so one wrapper serves both the sponsor and the lookup fetches.
     */
    private static <T> RemoteDataSync.ResultCallback<T> callback(Runnable onDone) {
        return new RemoteDataSync.ResultCallback<T>() {
            @Override
            public void onSuccess(Response<T> response) {
                onDone.run();
            }

            @Override
            public void onError(Throwable err) {
                // A failed sync fails the test instead of leaving setUp waiting.
                throw new AssertionError(err);
            }
        };
    }
}
