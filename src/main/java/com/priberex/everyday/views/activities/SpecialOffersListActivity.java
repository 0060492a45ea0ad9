/*
 * Lists offers in one tab per date, backed by a ViewPager. onCreate clears the shared AppState
 * topic filter and registers a local receiver for per-page "no offers" reports before asking
 * OffersViewModel for launched offers. When offers arrive, setupPager runs after a delay: it takes
 * the next-seven-days dates from the view model, sorts them and builds the pager. The filter,
 * search and map buttons are dimmed and gated by areOffersAvailable, which reads the receiver's
 * reports for selectedIndex. The topic filter is set by the filter screen (request 104), shown
 * through the filter icon, and cleared again on page change and in onDestroy.
 */
package com.priberex.everyday.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Offer;

import app.adapters.DatePagerAdapter;
import app.sponsor.OffersViewModel;

import app.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SpecialOffersListActivity extends BaseActivity implements View.OnClickListener {

    private String categoryName;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private DatePagerAdapter pagerAdapter;
    /**
     * These fields are package-private, unlike the rest. They are assigned in initViews and dimmed
     * along with filterButton.
     */
    ImageView locationButton, searchButton;
    private OffersViewModel viewModel;
    private ImageView filterButton;
    /**
     * Maps a page index to the last availability reported by the receiver. An index with no report
     * counts as available.
     */
    HashMap<Integer, Boolean> offersAvailableByIndex = new HashMap<>();
    /**
     * Stays null until setupPager runs, so the label and click code check it for null before
     * indexing.
     */
    private List<Date> offerDates;
    /**
     * Index of the selected page. It is read by areOffersAvailable and by the receiver to decide
     * whether a report applies now.
     */
    private int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offers_list);
        categoryName = getIntent().getStringExtra("category_name");
        // Starts every visit to the list without a topic filter left over from a previous screen.
        AppState.requireInstance().setTopics(null);
        IntentFilter intentFilter = new IntentFilter("com.priberex.everyday.noOffersFlag");
        // Registered before loading begins, so reports that arrive early are still recorded. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(offersReceiver, intentFilter);
        OfferHelper.setLightStatusBar(this, false);
        initViews();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.requireInstance().setTopics(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(offersReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String title = TextUtils.isEmpty(categoryName) ? "Special Offers" : categoryName;
        AnalyticsTracker.trackScreen(this, title, title);
        // After returning to the screen, the icon shows whether any topic is currently set.
        if (AppState.requireInstance().getTopics() != null && !AppState.requireInstance().getTopics().isEmpty()) {
            filterButton.setImageResource(R.drawable.ic_filter_active);
        } else {
            filterButton.setImageResource(R.drawable.ic_filter_red);
        }
    }

    /**
     * Records the selection and logs the tab label. Nothing is logged when buildDateLabel returns
     * "" for a missing date.
     */
    private void selectDate(int index) {
        selectedIndex = index;
        String date = buildDateLabel(index);
        if (!TextUtils.isEmpty(date)) {
            AnalyticsTracker.logTabClick(date);
        }
    }

    private void onOffersLoaded(HashMap<Date, List<Offer>> dateListHashMap) {
        // The date pager is built after a fixed delay
        new Handler().postDelayed(() -> setupPager(), 3000);
    }

    /**
     * Counts whole days between today and the offer date. Joda LocalDate drops the time of day, so
     * an offer two days ahead gives "Date menu bar:Today+2", and today or an earlier date gives
     * "Date menu bar:Today". The label is "" when there are no dates or the index is out of range.
     */
    private String buildDateLabel(int index) {
        String label = "";
        if (offerDates != null && !offerDates.isEmpty() && offerDates.size() > index ) {
            Date offerDate  = offerDates.get(index);
            Calendar calendar = Calendar.getInstance();
            int daysBetween = Days.daysBetween(new LocalDate(calendar.getTime()), new LocalDate(offerDate)).getDays();
            if (daysBetween >= 1) {
                label = "Date menu bar:Today+" + daysBetween;
            } else {
                label = "Date menu bar:Today";
            }
        }
        return label;
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(OffersViewModel.class);
        showLoading();
        viewModel.loadLaunchedOffers();
        // The load is started before observing, and showLoading stays up until setupPager calls
        // hideLoading.
        viewModel.getOffersByDate().observe(this, this::onOffersLoaded);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        ImageView backButton = findViewById(R.id.ivBackButton);
        filterButton = findViewById(R.id.ivFilter);
        locationButton = findViewById(R.id.ivLocation);
        searchButton = findViewById(R.id.ivSearch);
        offlineLayout = findViewById(R.id.layout_offline);
        findViewById(R.id.ivCloseStripe).setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private boolean areOffersAvailable() {
        // Starts as true, so a page with no report counts as available. For example, with no entry
        // for index 3, it returns true.
        Boolean flag = true;
        if (offersAvailableByIndex.containsKey(selectedIndex)) {
            flag = offersAvailableByIndex.get(selectedIndex);
        }
        return flag != null && flag;
    }

    private void setupPager() {
        hideLoading();
        offerDates = viewModel.getNext7Days();
        // Sorting in ascending order makes tab position, offerDates index and buildDateLabel
        // agree, so index 0 is the earliest date.
        Collections.sort(offerDates, (date1, date2) -> {
            return date1.compareTo(date2);
        });
        // The first page is selected here because the page-change listener is only attached
        // further down.
        selectDate(0);

        pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), this, offerDates);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Switching dates drops any filter, resets the icon, dims the buttons as reported for
            // the new date and refreshes every page so none keeps the old topics.
            @Override
            public void onPageSelected(int position) {
                selectDate(position);
                float alpha = areOffersAvailable() ? 1f : 0.5f;
                filterButton.setAlpha(alpha);
                searchButton.setAlpha(alpha);
                locationButton.setAlpha(alpha);
                AppState.requireInstance().setTopics(null);
                filterButton.setImageResource(R.drawable.ic_filter_red);
                pagerAdapter.refreshAll();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 104 is the request code used when the filter screen is opened from onClick. The result
        // code is ignored, so pages refresh even on cancel.
        if (requestCode == 104 && pagerAdapter != null) {
            if (AppState.requireInstance().getTopics() != null && !AppState.requireInstance().getTopics().isEmpty()) {
                filterButton.setImageResource(R.drawable.ic_filter_active_white_background);
            } else {
                filterButton.setImageResource(R.drawable.ic_filter_white_background);
            }
            // Every page is refreshed so each one reads the topics the filter screen left in
            // AppState.
            pagerAdapter.refreshAll();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The date for the current tab is sent as "date" to the filter, map and search screens. It
        // stays "" before the pager exists.
        int index = viewPager.getCurrentItem();
        String date = "";
        if (offerDates != null && !offerDates.isEmpty()) {
            // Always formatted in the Asia/Dubai zone with a numeric offset, whatever the device's
            // own time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
            date = formatter.format(offerDates.get(index));
        }
        final String offerDate = date;
        // Computed once per click from the stored reports. Dimmed buttons ignore taps, except that
        // a Filter tap is still logged.
        boolean offersAvailable = areOffersAvailable();
        switch (view.getId()) {
            case R.id.ivBackButton: {
                finish();
                break;
            }
            case R.id.ivFilter: {
                AnalyticsTracker.logTopNavigationClick("Filter");
                if (offersAvailable) {
                    Intent intent = new Intent(this, PartnerFilterOptionActivity.class);
                    intent.putExtra("date", offerDate);
                    startActivityForResult(intent, 104);
                }
                break;
            }
            case R.id.ivLocation: {
                if (offersAvailable) {
                    // Only the map needs a connection check. Without one, the inherited
                    // no-internet view is shown instead.
                    if (!OfferHelper.isNetworkConnected(this)) {
                        showNoInternet();
                    } else {
                        AnalyticsTracker.logTopNavigationClick("Map");
                        Intent intent = new Intent(this, LocationsMapActivity.class);
                        // The map screen receives -2 as its sponsor id, along with the date and
                        // category.
                        intent.putExtra("selected_sponsor_id", -2);
                        intent.putExtra("date", offerDate);
                        intent.putExtra("category_name", categoryName);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.ivSearch: {
                if (offersAvailable) {
                    AnalyticsTracker.logTopNavigationClick("Search");
                    Intent intent = new Intent(this, PartnerSearchActivity.class);
                    // Search is opened with the fixed code "specialOffer" and the current date.
                    intent.putExtra("category_code", "specialOffer");
                    intent.putExtra("date", offerDate);
                    intent.putExtra("category_name", categoryName);
                    startActivity(intent);
                }
                break;
            }
            case R.id.ivCloseStripe: {
                offlineLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Handles "no offers" reports sent by the pages, each carrying the page index and whether that
     * page has any offers.
     */
    private BroadcastReceiver offersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.priberex.everyday.noOffersFlag".equals(intent.getAction())) {
                // A missing flag means available and a missing index means page 0. A later report
                // for the same index overwrites the earlier one.
                boolean flag = intent.getBooleanExtra("isOffersAvailable", true);
                Integer index = intent.getIntExtra("index", 0);
                offersAvailableByIndex.put(index, flag);
                // Buttons are dimmed only for the page currently selected. Reports for other pages
                // are stored for areOffersAvailable and applied when that page is selected.
                if (selectedIndex == index) {
                    setFilterAlpha(flag);
                }
            }
        }

        private void setFilterAlpha(boolean flag) {
            filterButton.setAlpha(flag ? 1f : 0.5f);
            searchButton.setAlpha(flag ? 1f : 0.5f);
            locationButton.setAlpha(flag ? 1f : 0.5f);
        }
    };
}
