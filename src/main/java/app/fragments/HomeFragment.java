/*
 * Shows the home screen: a profile header with name, miles and tier icon, a collapsing app bar,
 * and a paged list of sponsor locations and offers fed by a SponsorOffersViewModel scoped to the
 * host activity. onCreateView binds the views and builds the list. onActivityCreated then gets the
 * view model, starts the fetches and attaches observers whose callbacks fill PartnerAdapter.
 * refreshLocation chooses between a one-shot fused location request and a reload without a
 * reference point, and every fresh load ends in fetchLocations(true). The permission, settings and
 * refresh flows all come back to refreshLocation, and the casts to HomeActivity assume that host
 * for the loading and no-internet overlays.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.views.activities.EarnMileMessageActivity;
import com.priberex.everyday.views.activities.HomeActivity;
import com.priberex.everyday.views.activities.LocationsMapActivity;
import com.priberex.everyday.views.activities.PartnerDetailPageActivity;
import com.priberex.everyday.views.activities.PartnerSearchActivity;
import com.priberex.everyday.views.activities.PolicyActivity;
import com.priberex.sdk.models.Offer;
import com.priberex.sdk.models.SponsorLocation;
import com.swrve.sdk.SwrveSDK;

import app.adapters.PartnerAdapter;
import app.browser.CustomTabLauncher;
import app.support.AppRater;
import app.support.EndlessScrollListener;
import app.support.PriberexConfig;
import app.support.LocationSettingsHelper;
import app.support.NotificationUtils;
import app.sponsor.SponsorOffersViewModel;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home screen with the profile header, a collapsing app bar and the sponsor location list.
 * profileReceiver is registered in onResume and unregistered in onPause, so broadcasts only reach it between
 * those two calls.
 */
public class HomeFragment extends Fragment implements PartnerAdapter.PartnerActionListener,
        View.OnClickListener, DialogInterface.OnClickListener{

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. It
     * stays null until onActivityCreated, which is why the receiver and updateProfileHeader check
     * it.
     */
    private SponsorOffersViewModel viewModel;

    private TextView nameView;

    private TextView milesView;

    private RecyclerView sponsorList;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Drives paging through onLoadMore. onRefresh resets it, and so does onLoadMore when the view
     * model's offset is back at 0.
     */
    private EndlessScrollListener scrollListener;

    private PartnerAdapter sponsorAdapter;

    private TextView toolbarTitle;

    private ImageView tierImage;

    /**
     * Created in requestLocationUpdates only once a location permission is granted, so it stays
     * null while both are denied.
     */
    private FusedLocationProviderClient locationClient;

    /**
     * The callback of the latest request. It is removed when a newer request replaces it, after
     * its first result, or in onDestroyView, so at most one is active at a time.
     */
    private LocationCallback locationListener;

    private CollapsingToolbarLayout collapsingToolbar;

    private AppBarLayout appBar;

    /**
     * Expanded header content. onAppBarOffsetChanged keeps exactly one of this layout and
     * toolbarTitle visible.
     */
    private ConstraintLayout collapsingLayout;

    /**
     * Refreshes the profile header when the profile has been updated, and reloads the nearby
     * sponsor locations when a new location has been received.
     */
    private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These action strings must match the IntentFilter built in onResume, and any other
            // action falls through without effect.
            if ("com.priberex.everyday.updateProfile".equals(intent.getAction())) {
                updateProfileHeader();
            }
            else if ("com.priberex.everyday.newLocation".equals(intent.getAction())){
                // Reload only while attached, once the stored position is far enough from the
                // reference point, and while the network is connected.
                if (getActivity() != null && viewModel != null && viewModel.isFarFromReference() &&
                        OfferHelper.isNetworkConnected(getContext())) {
                    // The intent's extras are not read. The coordinates come from AppState, which
                    // requestLocationUpdates writes after each fix.
                    Double mLatitude =
                            AppState.getInstance(getActivity().getApplicationContext()).getDouble(AppState.Key.LAT_DOUBLE);
                    Double mLongitude =
                            AppState.getInstance(getActivity().getApplicationContext()).getDouble(AppState.Key.LNG_DOUBLE);
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).showLoading();
                    }
                    // The reference point is set before fetching so the reload uses it. The true
                    // argument matches every fresh reload in this class, while paging in
                    // onLoadMore passes false.
                    viewModel.setReferenceLocation(mLatitude, mLongitude);
                    viewModel.fetchLocations(true);
                }
            }
        }
    };

    /**
     * Required public no-arg constructor.
     */
    public HomeFragment() {

    }

    /**
     * Creates a new instance of <code>HomeFragment</code>.
     * @return A new instance of <code>HomeFragment</code>.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Retrieves references to the view elements that will be updated programmatically.
     * @param view The view that contains all of the elements.
     */
    private void bindViews(View view) {
        // Every field used later by setupRecyclerView, updateProfileHeader and the app bar
        // listener is assigned here, so this must run first.
        nameView = view.findViewById(R.id.tvName);
        milesView = view.findViewById(R.id.tvMilesValve);
        sponsorList = view.findViewById(R.id.list);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        // All four colours are the same resource, so the refresh spinner never changes colour
        // while it turns.
        swipeRefresh.setColorSchemeResources(R.color.grey_102, R.color.grey_102, R.color.grey_102, R.color.grey_102);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ImageView ivlocation = toolbar.findViewById(R.id.ivLocation);
        ImageView ivSearch = toolbar.findViewById(R.id.ivSearch);
        toolbarTitle = toolbar.findViewById(R.id.tvToolBarTitle);
        // Both toolbar icons share the fragment's View.OnClickListener, and onClick(View) tells
        // them apart by id.
        ivlocation.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tierImage = view.findViewById(R.id.ivTierImage);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        appBar = view.findViewById(R.id.appbar);
        collapsingLayout = view.findViewById(R.id.collapsing_layout);
    }

    /**
     * Initiates the recycler view and configures the sponsor list UI.
     */
    private void setupRecyclerView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Each onLoadMore asks the view model for the next page with fetchLocations(false) rather
        // than a fresh load.
        scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount, RecyclerView view) {
                // Set to true while a page is requested and set back to false in onSponsorsLoaded
                // when locations arrive.
                sponsorAdapter.setShowUploadReceipt(true);
                // When the view model's offset is 0 the data is starting over, so the listener's
                // own state is reset to match it.
                if (viewModel.getOffset() == 0) {
                    scrollListener.reset();
                }
                viewModel.fetchLocations(false);
            }
        };

        // The fragment is the adapter's PartnerActionListener, so taps on list items come back
        // through onLocationAction and onTurnOnRequested.
        sponsorAdapter = new PartnerAdapter(this, getActivity());
        sponsorList.setLayoutManager(mLayoutManager);
        sponsorList.setAdapter(sponsorAdapter);
        sponsorList.addOnScrollListener(scrollListener);
        // A pull-to-refresh goes to onRefresh. The spinner is stopped there when offline, or in
        // onSponsorsLoaded once data arrives.
        swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(view);
        // Depends on bindViews having set sponsorList and swipeRefresh, which it dereferences.
        setupRecyclerView();

        // Attempt to display rating prompt alert
        if (getActivity() != null) {
            // Runs on every view creation, but only while getActivity() is non-null.
            AppRater.getInstance(getActivity().getApplicationContext()).showRatePrompt(getActivity());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it the receiver would keep calling
        // updateProfileHeader and reloading after onPause.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fix still pending when the screen goes must not reach the listener afterwards.
        if (locationClient != null && locationListener != null)
            locationClient.removeLocationUpdates(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 103 is the code ensureLocationAccess passes to requestPermissions. Results for any other
        // code are ignored here.
        if (103 == requestCode) {
            // A cancelled request delivers an empty grantResults, which takes the else branch just
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showLoading();
                }
                // Logs whether fine location is now held, and only then starts the location
                // refresh.
                AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(getActivity()));
                refreshLocation();
            } else {
                // Update the user's location permission
                AppState.requireInstance().setLocationPermission();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the "homepage" analytics event on every resume, including returns from other
        // screens.
        SwrveSDK.event("homepage");
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter("com.priberex.everyday.updateProfile");
            filter.addAction("com.priberex.everyday.newLocation");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileReceiver, filter);
        }
        // Runs on every resume, even without a broadcast, so values written to AppState while
        // paused still appear.
        updateProfileHeader();
    }

    @Override
    public void onLocationAction(View view, SponsorLocation location) {
        // Ids other than the three cases are ignored.
        switch (view.getId()) {

            case R.id.btUploadReceipt:
                // Open the contact us page
                openContactUs();
                break;

            case R.id.earnClick:

                // Without a network the tap shows the no-internet message and stops before any
                // tracking or navigation.
                if (!OfferHelper.isNetworkConnected(getContext())) {
                    if (getActivity() instanceof HomeActivity)
                        ((HomeActivity) getActivity()).showNoInternet();
                    break;
                }

                // For tracking
                if (location != null) {
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("partner", location.getSponsorName());
                    eventParams.put("partner_id", location.getSponsor() + "");
                    eventParams.put("poi_name", location.getLocationName());
                    SwrveSDK.event("homepage.earn_click", eventParams);

                    // Passes false here, while a card tap through trackPartnerClick passes true.
                    viewModel.showSponsor(location.getSponsor(), location.getLocationName(),
                            false);
                }

                // The store check gets the location's timings, its distance from
                // OfferHelper.distanceToKm, the sponsor name and this fragment. Only a true result
                // opens EarnMileMessageActivity with the location id.
                if (getActivity() != null && location != null) {
                    // If the store is still open, take the user to the next page
                    if (OfferHelper.isStoreOpen(
                            location.getLocationTimings(),
                            getContext(),
                            OfferHelper.distanceToKm(
                                    location.getLatitude(),
                                    location.getLongitude()
                            ),
                            location.getSponsorName(),
                            this)) {
                        // Open the "earn miles" messaging activity
                        Intent newIntent =
                                new Intent(getActivity(),
                                        EarnMileMessageActivity.class);
                        newIntent.putExtra("selected_sponsor_location_id",
                                location.getId());
                        startActivity(newIntent);
                    }
                }
                break;

            case R.id.cardClick:
                // A card tap tracks the click first, then opens the partner detail page keyed by
                // the sponsor id rather than the location id.
                if (getActivity() != null && location != null) {
                    trackPartnerClick(location);
                    Intent newIntent =
                            new Intent(getActivity(),
                                    PartnerDetailPageActivity.class);
                    newIntent.putExtra("selected_sponsor_id", location.getSponsor());
                    startActivity(newIntent);
                }
                break;
        }
    }

    @Override
    public void onTurnOnRequested() {
        // Logs the pop-up call to action and then takes the same path as the dialog's positive
        // button in onClick(DialogInterface, int).
        AnalyticsTracker.logPopupCta("Turn your location services on:Turn On");
        ensureLocationAccess();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search opens without a network check, but the map below needs a connection.
            case R.id.ivSearch:
                AnalyticsTracker.logTopNavigationClick("Search");
                Intent searchIntent = new Intent(getActivity(), PartnerSearchActivity.class);
                startActivity(searchIntent);
                break;


            case R.id.ivLocation:
                if (!OfferHelper.isNetworkConnected(getContext())) {
                    if (getActivity() instanceof HomeActivity)
                        ((HomeActivity) getActivity()).showNoInternet();
                    break;
                }

                AnalyticsTracker.logTopNavigationClick("Map");
                Intent newIntent =
                        new Intent(getActivity(),
                                LocationsMapActivity.class);
                startActivity(newIntent);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The view model is scoped to the activity, so the same instance is returned after the
            // fragment is recreated.
            viewModel = new ViewModelProvider(getActivity()).get(SponsorOffersViewModel.class);
            ((HomeActivity)getActivity()).showLoading();
            viewModel.fetchOffers();
            // Fetches locations for the current position, or with no reference point when location
            // services are off.
            refreshLocation();
            viewModel.fetchSponsors();
            viewModel.checkFollowers();
            // Uses tierImage and appBar from bindViews. onCreateView runs before this callback, so
            // they are already set.
            tierImage.setBackgroundResource(viewModel.getTierIcon());
            setupAppBarListener();
            // observeViewModel uses getViewLifecycleOwner() as the owner for both observers.
            observeViewModel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101, 102 and 105 all lead to the same location refresh and permission
        // logging, and any other code goes to the superclass.
        switch (requestCode) {
            case 101:
            case 105:
            case 102:
                // Refresh the sponsor list to take into account the new position
                if (getActivity() != null) {
                    ((HomeActivity)getActivity()).showLoading();
                }
                refreshLocation();
                AnalyticsTracker.logLocationServiceStatus(OfferHelper.hasFineLocationPermission(getActivity()));
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * A network connection is required first. With location enabled, the user either goes to the
     * app settings page or is asked for ACCESS_FINE_LOCATION with code 103, which onRequestPermissionsResult handles.
     * Otherwise a settings check runs first.
     */
    private void ensureLocationAccess() {
        if (!OfferHelper.isNetworkConnected(getActivity())) {
            if (getActivity() instanceof HomeActivity){
                ((HomeActivity) getActivity()).showNoInternet();
            }
            return;
        }

        // A null getContext() also takes this branch, so LocationSettingsHelper is never built with a null
        // getContext().
        if (OfferHelper.isLocationEnabled(getActivity()) || getContext() == null) {
            // When a rationale is due, the user is sent to the app settings page instead of being
            // shown the permission dialog again.
            if (AppState.requireInstance().shouldShowLocationRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                NotificationUtils.openAppSettings(this, getActivity());
            } else {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        103);
            }
        } else {
            // The settings check reports its outcome to onLocationChecked.
            new LocationSettingsHelper(getContext())
                    .checkLocationEnabled(this::onLocationChecked);
        }
    }

    private void onLocationChecked(boolean enabled) {
        // A true result changes nothing here, and only false opens the system location settings.
        if (!enabled) {
            OfferHelper.openLocationSettings(this, null);
        }
    }

    private void refreshLocation() {
        // A missing activity is treated like disabled location services, so a reload without a
        // reference point still runs.
        if (getActivity() != null && OfferHelper.isLocationEnabled(getActivity())) {
            requestLocationUpdates();
        } else {
            sponsorAdapter.refreshPermissions();
            // Clearing the reference point with two nulls makes the reload run without a position.
            viewModel.setReferenceLocation(null, null);
            viewModel.fetchLocations(true);
        }
    }

    private void requestLocationUpdates() {
        // The fallback runs only when both fine and coarse permission are denied, and either one
        // alone is enough to request a fix.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        android.content.pm.PackageManager.PERMISSION_GRANTED) {
            sponsorAdapter.refreshPermissions();
            viewModel.setReferenceLocation(null, null);
            viewModel.fetchLocations(true);
        } else {
            //If we have the appropriate permission, request the location from the client.
            LocationRequest request = LocationRequest.create();
            // Asks for updates every 10 s, never faster than 5 s, at high accuracy. The callback
            // removes itself after one result, so only the first delivery is used.
            request.setInterval(10000);
            request.setFastestInterval(5000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY );
            // A request still pending from an earlier refresh is replaced, not kept beside it.
            if (locationClient != null && locationListener != null)
                locationClient.removeLocationUpdates(locationListener);
            // A new callback is built for each request, since the previous one was removed just
            // above.
            locationListener = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult location) {
                    // One result ends the request, usable or not.
                    locationClient.removeLocationUpdates(this);
                    // A missing result falls back to the last coordinates stored in AppState.
                    if (location == null || location.getLastLocation() == null) {
                        sponsorAdapter.refreshPermissions();
                        viewModel.setReferenceLocation(
                                AppState.requireInstance().getDouble(AppState.Key.LAT_DOUBLE),
                                AppState.requireInstance().getDouble(AppState.Key.LNG_DOUBLE)
                        );
                        viewModel.fetchLocations(true);
                        return;
                    }
                    Location loc = location.getLastLocation();
                    sponsorAdapter.refreshPermissions();
                    if (getActivity() != null) {
                        // The fix is written to AppState, which the newLocation receiver and the
                        // fallback for a missing result read back.
                        AppState.getInstance(getActivity().getApplicationContext()).putDouble(AppState.Key.LAT_DOUBLE, loc.getLatitude());
                        AppState.getInstance(getActivity().getApplicationContext()).putDouble(AppState.Key.LNG_DOUBLE, loc.getLongitude());
                    }
                    viewModel.setReferenceLocation(loc.getLatitude(), loc.getLongitude());
                    viewModel.fetchLocations(true);
                }
            };

            locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // Every caller in this class runs on the main thread, so Looper.myLooper() delivers
            // results there, where the adapter and view model can be touched.
            locationClient.requestLocationUpdates(
                    request,
                    locationListener,
                    Looper.myLooper()
            );
        }
    }

    private void observeViewModel() {
        // Both observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again the next time onActivityCreated runs.
        viewModel.getLocations().observe(getViewLifecycleOwner(), this::onSponsorsLoaded);
        viewModel.getOffers().observe(getViewLifecycleOwner(), this::onMoreSponsorsLoaded);
    }

    /**
     * A non-null list goes to the adapter together with the load count. A null list only clears
     * the scroll listener's loading flag, so paging can be tried again.
     */
    private void onSponsorsLoaded(List<SponsorLocation> locations) {
        sponsorAdapter.setShowUploadReceipt(false);
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        // For example, with a load count of 1 the overlay stays up, and once the count reaches 2
        // the first of the two callbacks to arrive hides it.
        if (getActivity() != null && viewModel.getLoadCount()>=2) {
            ((HomeActivity) getActivity()).hideLoading();
        }
        if (locations != null) {
            sponsorAdapter.setLocations(locations, viewModel.getLoadCount());
        }
        else {
            scrollListener.setLoading(false);
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title swaps in once the visible height falls below twice ViewCompat.getMinimumHeight(collapsingToolbar).
        // For example, height 600 and offset -450 leave 150. If it returns 100, then 150 < 200 and
        // the toolbar title shows.
        if(collapsingToolbar.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)){
            collapsingLayout.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }
        else{
            collapsingLayout.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        }
    }

    private void setupAppBarListener() {
        // Added once per onActivityCreated, and from then on each offset change calls
        // onAppBarOffsetChanged.
        appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    /**
     * Receives the offers LiveData, not locations, and hands the list to setOffers together with
     * the same load count.
     */
    private void onMoreSponsorsLoaded(List<Offer> offers) {
        if (getActivity() != null && viewModel.getLoadCount()>=2) {
            ((HomeActivity) getActivity()).hideLoading();
        }
        // The adapter is checked for null here, unlike onSponsorsLoaded.
        if (sponsorAdapter != null) {
            sponsorAdapter.setOffers(offers, viewModel.getLoadCount());
        }
    }

    private void onRefresh() {
        // When offline the spinner is stopped at once, because no load will arrive to stop it in
        // onSponsorsLoaded.
        if (!OfferHelper.isNetworkConnected(getContext())) {
            swipeRefresh.setRefreshing(false);
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showNoInternet();
            }
            return;
        }
        scrollListener.reset(); // reset scrollListener state for loading 0th page again

        // Refresh reloads offers and followers and repeats the location step. Sponsors are fetched
        // only in onActivityCreated.
        viewModel.fetchOffers();
        viewModel.checkFollowers();
        refreshLocation();
    }

    /**
     * Rebuilds the header from AppState alone, so it works before the view model exists.
     */
    private void updateProfileHeader() {
        final AppState appState = AppState.requireInstance();
        String firstName = appState.getString(AppState.Key.EK_FIRST_NAME, "");
        String lastName = appState.getString(AppState.Key.EK_LAST_NAME, "");

        // Missing names default to empty strings, so with neither name stored the header shows a
        // single space.
        final String name = firstName + " " + lastName;
        nameView.setText(name);
        toolbarTitle.setText(name);

        long numMiles = appState.getLongOrDefault(AppState.Key.EK_MILES, 0L);
        // Locale.ENGLISH fixes the grouping comma whatever the device locale is, so 1234567 shows
        // as 1,234,567 and a missing value shows as 0.
        milesView.setText(String.format(Locale.ENGLISH, "%,d", numMiles));

        // viewModel is null until onActivityCreated has assigned it.
        if (viewModel != null) {
            tierImage.setBackgroundResource(viewModel.getTierIcon());
        }
    }

    /**
     * Shows the contact us page.
     */
    private void openContactUs() {
        if (getActivity() == null) return;
        // The page address comes from the app configuration.
        String contactUsUrl =
                PriberexConfig.getInstance().getContactUsUrl();
        AnalyticsTracker.trackScreen(
                getActivity(), "Contact Us", "Contact Us");
        Uri uri = Uri.parse(contactUsUrl);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Customize transition animation
        builder.setStartAnimations(getActivity(), R.anim.slide_in_up, R.anim.slide_out_down);
        builder.setExitAnimations(getActivity(), R.anim.slide_in_down, R.anim.slide_out_up);
        builder.enableUrlBarHiding();
        builder.setShowTitle(true);
        // openPolicyPage is passed as the other route. That method does not use its arguments and
        // always opens PolicyActivity.
        CustomTabLauncher.launch(
                getActivity(),
                builder.build(),
                uri,
                this::openPolicyPage);
    }

    private void openPolicyPage(@NonNull Activity from, @NonNull Uri url) {
        Intent newIntent = new Intent(getActivity(), PolicyActivity.class);
        // Set the type of page that the user intends to view.
        newIntent.putExtra("policy_screen_type", 3);
        startActivity(newIntent);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts, and the other buttons just close the dialog.
        switch (which) { // CTA implementation
            case DialogInterface.BUTTON_POSITIVE:
                ensureLocationAccess();
                break;
        }
    }

    private void trackPartnerClick(@NonNull SponsorLocation location) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("partner", location.getSponsorName());
        eventParams.put("partner_id", location.getSponsor() + "");
        // A null distance is sent as "NA", and otherwise as its string form, for example 2.5
        // becomes "2.5".
        eventParams.put("distance",
                location.getDistance() != null ?
                        location.getDistance() + "" : "NA");
        SwrveSDK.event("homepage.partner_click", eventParams);

        // Passes true here, while the earn tap in onLocationAction passes false.
        viewModel.showSponsor(location.getSponsor(), location.getLocationName(),
                true);
    }
}
