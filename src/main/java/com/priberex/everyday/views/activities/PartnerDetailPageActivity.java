/*
 * Shows one sponsor's detail page. It reads a sponsor id from the launching intent and gets the
 * sponsor from SponsorDetailViewModel, either at once or after a fetch. It then fills the toolbar
 * title, the header image and a location list whose rows come from the view model's location
 * LiveData. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * shows or hides the loading indicator around follow calls. Location permission and settings
 * prompts end in a fresh location request, whose result is stored as AppState coordinates.
 */
package com.priberex.everyday.views.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.priberex.everyday.R;
import com.priberex.everyday.models.contentfulldata.MobileAppCategoriesTab;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.Sponsor;
import com.priberex.sdk.models.SponsorLocation;
import com.swrve.sdk.SwrveSDK;

import app.support.ContentfulCopyLoader;
import app.support.LocationSettingsHelper;
import app.support.NotificationUtils;

import app.sponsor.SponsorDetailViewModel;

import app.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

import adapters.LocationAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callbacks.ResultConsumer;

/**
 * The adapter and the list rows exist only after bindSponsor has run with a non-null sponsor, so
 * any callback that touches the adapter depends on that having happened first.
 */
public class PartnerDetailPageActivity extends BaseActivity implements View.OnClickListener, LocationAdapter.LocationClickListener, DialogInterface.OnClickListener, ResultConsumer<Location> {
    private TextView titleView;
    private SponsorDetailViewModel viewModel;
    /**
     * Holds -1 when the launching intent carried no id; loadSponsor checks for that value.
     */
    private int sponsorId;
    private Sponsor sponsor;
    private ImageView locationButton;
    private ImageView backButton;
    private ImageView partnerImage;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private LocationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_detail_page);

        // The same extra key is written by PartnerSearchActivity and read again when the map
        // screen is opened from here.
        sponsorId = getIntent().getIntExtra("selected_sponsor_id", -1);
        bindViews();
        loadSponsor();
        // Both follow actions go through one filter, and followReceiver tells them apart by action
        // string.
        IntentFilter filter = new IntentFilter("com.priberex.everyday.followApiCalled");
        filter.addAction("com.priberex.everyday.followApiResult");
        LocalBroadcastManager.getInstance(this).registerReceiver(followReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the broadcast manager would keep
        // delivering to, and holding, this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(followReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen event is sent only if the sponsor was already known at resume. A sponsor that
        // arrives later through onSponsorLoaded is not tracked until the next resume. Any
        // exception from the analytics calls is swallowed so the screen still resumes.
        try {
            if (sponsor != null) {
                String screenName = sponsor.getName();
                HashMap<String, String> data = new HashMap<>();
                data.put("partner", screenName);
                data.put("partner_id", "" + sponsor.getId());
                SwrveSDK.event("partner.homepage", data);

                MobileAppCategoriesTab categoryTab = ContentfulCopyLoader.getCategoryTab(this, sponsor.getIndustry());
                // Fallback used when no category tab matches the sponsor's industry, giving a path
                // such as "/Merchants/categorynamenotselected/" followed by the sponsor name.
                String industryName = "categorynamenotselected";
                if (categoryTab != null) {
                    industryName = categoryTab.getCategoryName();
                }
                String screenNamePath = "/Merchants/" + industryName + "/" + screenName;
                AnalyticsTracker.trackScreen(this, screenNamePath, screenNamePath);
            }
        } catch (Exception e) {
        }
    }


    private void loadSponsor() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(SponsorDetailViewModel.class);
        // The view model's own load is tried first. If it yields a sponsor, the page binds at
        // once. If the id was -1, this block is skipped, sponsor stays null, and fetchSponsor is
        // called with -1.
        if (sponsorId != -1) {
            viewModel.loadSponsor(sponsorId);
            viewModel.refreshOffers();
            sponsor = viewModel.getSponsor();
        }
        // Registered before any adapter exists; refreshFollowState guards against the null
        // adapter.
        viewModel.getOffersUpdated().observe(this, this::refreshFollowState);
        // The indicator is hidden later, either by setPartners when locations arrive or by
        // bindSponsor when no sponsor is available.
        showLoading();
        if (sponsor == null) {
            viewModel.fetchSponsor(sponsorId);
            // The observer is added after the fetch starts; LiveData still delivers the latest
            // value once the activity is started.
            viewModel.getSponsorData().observe(this, this::onSponsorLoaded);
        } else {
            bindSponsor();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101, 105 and 102 all lead to a new location request, whose result arrives
        // in accept. The result code is not consulted.
        if (requestCode == 101 || requestCode == 105 || requestCode == 102) {
            OfferHelper.requestCurrentLocation(this, this);
            AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(this));
        } else {
            // Any request code other than the three above is left to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The loading indicator is hidden even when the location list is null, and in that case the
     * adapter keeps whatever rows it already had.
     */
    private void setPartners(List<SponsorLocation> locations) {
        hideLoading();
        if (locations != null) {
            adapter.setLocations(locations);
        }
    }

    private void observePartners() {
        // Each call adds another observer for this owner, so every run of bindSponsor with a
        // sponsor adds one more.
        viewModel.getLocations().observe(this, this::setPartners);
    }

    /**
     * A null sponsor starts no location fetch, so the loading indicator is hidden here instead.
     * Any exception during binding is swallowed.
     */
    private void bindSponsor() {
        try {
            if (sponsor != null) {
                titleView.setText(sponsor.getName());
                Glide.with(this).load(sponsor.getHeader()).placeholder(R.drawable.category_place).apply(new RequestOptions().centerCrop()).into(partnerImage);
                // A new adapter is built on each bind and replaces the list's previous one.
                adapter = new LocationAdapter(this, sponsor, this);
                list.setLayoutManager(new LinearLayoutManager(this));
                list.setAdapter(adapter);
                // The fetch is started before observing, and its results reach setPartners.
                viewModel.fetchLocationsFor(sponsor.getId());
                observePartners();
            } else {
                hideLoading();
            }
        } catch (Exception ignored){
        }

    }

    /**
     * Assigned in bindViews, which onCreate runs before loadSponsor uses it.
     */
    private RecyclerView list;

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    private void bindViews() {
        list = findViewById(R.id.list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The location button, back button and title are looked up inside the toolbar rather than
        // the whole layout.
        locationButton = toolbar.findViewById(R.id.ivLocation);
        backButton = toolbar.findViewById(R.id.ivBackButton);
        titleView = toolbar.findViewById(R.id.tvTitle);
        partnerImage = findViewById(R.id.ivPartnerImage);
        offlineLayout = findViewById(R.id.layout_offline);
        ImageView closeOffline = findViewById(R.id.ivCloseStripe);
        closeOffline.setOnClickListener(this);

        locationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.appbar);
        // Added last because the offset callback reads the toolbar views and collapsingToolbar,
        // which must already be assigned.
        setupAppBarListener();
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and negative while scrolling up, so the sum is the
        // visible height. Example: height 600 and offset -500 leave 100 visible. If the minimum
        // height is 60, the threshold is 120 and the bar counts as collapsed.
        boolean toolbarHasCollapsed = collapsingToolbar.getHeight() + verticalOffset < (2 * ViewCompat.getMinimumHeight(collapsingToolbar));
        // Collapsed shows the red icons and the title; expanded shows the dark-background icons
        // and hides the title.
        if (toolbarHasCollapsed) {
            locationButton.setImageResource(R.drawable.ic_location_red_filled);
            backButton.setImageResource(R.drawable.ic_back_red);
            titleView.setVisibility(View.VISIBLE);
        } else {
            locationButton.setImageResource(R.drawable.ic_location_dark_background);
            backButton.setImageResource(R.drawable.ic_back_dark_background);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter's check state is updated before the view model call, and the adapter must
     * already exist.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setFollowChecked(isChecked);
        viewModel.setFollowing(isChecked, sponsorId);
    }

    /**
     * Opening the map needs a connection; when offline, the no-internet notice shows and no screen
     * opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivLocation:
                if (!OfferHelper.isNetworkConnected(PartnerDetailPageActivity.this)) {
                    showNoInternet();
                    return;
                }

                AnalyticsTracker.logTopNavigationClick("Map");
                Intent intent = new Intent(PartnerDetailPageActivity.this, LocationsMapActivity.class);
                intent.putExtra("selected_sponsor_id", sponsorId);
                startActivity(intent);
                break;
            case R.id.ivCloseStripe:
                offlineLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Called back by LocationSettingsHelper; it does nothing when location is on and opens the
     * location settings when it is off.
     */
    private void handleLocationResult(boolean locationEnabled) {
        if (!locationEnabled) {
            OfferHelper.openLocationSettings(null, this);
        }
    }

    /**
     * Only the positive button acts. If location services are off, the settings check runs and
     * nothing else happens. Otherwise a true rationale flag sends the user to the app settings,
     * and a false one asks for fine location with request code 103.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!OfferHelper.isLocationEnabled(this)) {
                LocationSettingsHelper locationSettingsHelper = new LocationSettingsHelper(this);
                locationSettingsHelper.checkLocationEnabled(this::handleLocationResult);
                return;
            }

            boolean shouldShowRationale = AppState.requireInstance().shouldShowLocationRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (shouldShowRationale) {
                NotificationUtils.openAppSettings(null, this);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
            }
        }
    }

    /**
     * The emitted value is ignored; only the follow state for the current sponsor id is redrawn.
     */
    private void refreshFollowState(Boolean refresh) {
        if (adapter != null) adapter.updateFollowState(sponsorId);
    }

    /**
     * When a follow call starts while offline, the no-internet notice shows and the loader is not
     * started. A result action always hides the loader.
     */
    private BroadcastReceiver followReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.priberex.everyday.followApiCalled".equals(action)) {
                if (!OfferHelper.isNetworkConnected(PartnerDetailPageActivity.this)) {
                    showNoInternet();
                    return;
                }
                showLoading();
            }else if("com.priberex.everyday.followApiResult".equals(action)){
                hideLoading();
            }
        }
    };

    /**
     * The field is replaced before binding; a null value reaches bindSponsor, which then only
     * hides the loading indicator.
     */
    private void onSponsorLoaded(Sponsor sponsor) {
        this.sponsor = sponsor;
        bindSponsor();
    }

    /**
     * When offline, the method returns before logging anything. Analytics are sent for any
     * non-null location. The earn screen opens only when OfferHelper.isStoreOpen returns true,
     * given the opening times and the distance in km.
     */
    @Override
    public void onLocationClick(View view, int adapterPosition, SponsorLocation clickedLocation) {

        if (!OfferHelper.isNetworkConnected(PartnerDetailPageActivity.this)) {
            showNoInternet();
            return;
        }

        if (clickedLocation != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("partner", clickedLocation.getSponsorName());
            data.put("partner_id", "" + clickedLocation.getSponsor());
            data.put("poi_name", clickedLocation.getLocationName());
            SwrveSDK.event("partner.earn_click", data);

            AnalyticsTracker.logEarnMilesClick(clickedLocation.getSponsorName(), viewModel.getIndustryName(clickedLocation.getSponsor()), clickedLocation.getLocationName());
        }
        if (clickedLocation != null &&
                OfferHelper.isStoreOpen(clickedLocation.getLocationTimings(),
                        this, OfferHelper.distanceToKm(clickedLocation.getLatitude(), clickedLocation.getLongitude()),
                        clickedLocation.getSponsorName(), this)) {
            Intent intent = new Intent(this, EarnMileMessageActivity.class);
            intent.putExtra("selected_sponsor_location_id", clickedLocation.getId());
            startActivity(intent);
        }
    }

    /**
     * A null location leaves the stored coordinates unchanged.
     */
    @Override
    public void accept(Location location) {
        if (location != null) {
            // update location
            AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, location.getLatitude());
            AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, location.getLongitude());
        }
    }
}
