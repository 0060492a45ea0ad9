/*
 * Shows sponsor store locations as clustered pins on a map and, for a tapped pin, a card with
 * directions, partner details and an earn action. onCreate reads the sponsor, category and date
 * filters from the intent, prepares the view model and wires the views. The asynchronous map
 * callback then centres the camera, creates the cluster manager and renderer, and starts the query
 * whose location lists become cluster items. A pin tap marks its item as clicked, redraws its icon
 * with a Glide-loaded logo and fills the card, and the selected location stored there drives the
 * card, direction and earn clicks. Current-location results are saved in AppState and later serve
 * as the fallback map centre.
 */
package com.priberex.everyday.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.priberex.everyday.R;
import com.priberex.everyday.models.StoreItem;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.LocationOffer;
import com.priberex.sdk.models.SponsorLocation;
import com.swrve.sdk.SwrveSDK;

import app.base.BaseActivity;
import app.dialogs.DirectionsSheet;
import callbacks.ResultConsumer;
import app.sponsor.SponsorLocationViewModel;
import app.support.ContentfulCopyLoader;
import app.support.LocationSettingsHelper;
import app.support.NotificationUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for map readiness, view clicks, camera idle, dialog buttons, location
 * results and cluster item taps, so every callback shares the selection and map fields below.
 */
public class LocationsMapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnCameraIdleListener, DialogInterface.OnClickListener, ResultConsumer<Location>, ClusterManager.OnClusterItemClickListener<StoreItem> {
    private GoogleMap googleMap;
    /**
     * Values of 0 or more select one sponsor and make setupMap centre on that sponsor's nearest
     * location; -1 is also what an absent extra yields.
     */
    private int sponsorFilterId;
    private String categoryCode;
    private String categoryName;
    /**
     * Passed unchanged, with the sponsor id and category code, to the view model's location query.
     */
    private String date;

    private ClusterManager<StoreItem> clusterManager;
    /**
     * Both are created in setupMap once the map is ready and stay null before onMapReady.
     */
    private StoreClusterRenderer clusterRenderer;

    private View cardLayout;
    private TextView partnerName, locationName, distance, offerName;
    private ImageView partnerLogo;
    private Button earnButton;
    /**
     * Copied from the tapped location in showLocationCard and read by the card and earn click
     * handlers.
     */
    private int selectedSponsorId;
    private int selectedLocationId;
    private SponsorLocation selectedLocation;

    /**
     * The single item drawn with the active pin; onClusterItemClick resets the old one before
     * replacing it.
     */
    private StoreItem selectedItem;
    /**
     * Created lazily on the first marker logo load and released in onDestroy.
     */
    private RequestManager glideRequestManager;
    private SponsorLocationViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfferHelper.setLightStatusBar(this, false);
        setContentView(R.layout.activity_locations_map);

        // Absent extras yield -1 for the id and null for the three strings.
        sponsorFilterId = getIntent().getIntExtra("selected_sponsor_id", -1);
        categoryCode = getIntent().getStringExtra("category_code");
        categoryName = getIntent().getStringExtra("category_name");
        date = getIntent().getStringExtra("date");

        // The view model must exist before initViews, which asks it for the toolbar title; its
        // Realm is opened before locations are loaded or observed.
        viewModel = new ViewModelProvider(this).get(SponsorLocationViewModel.class);
        viewModel.openRealm();
        viewModel.loadStoreLocations();
        viewModel.observeLocations();

        if (!AppState.requireInstance().isLocationsSynced()) {
            // Locations are refreshed only when they are not synced and the filter is one of
            // these negative values; -1 is also the value when the extra is absent.
            if (sponsorFilterId == -1 || sponsorFilterId == -3 || sponsorFilterId == -2) {
                viewModel.refreshLocations();
            }
        }
        // Each change signal reruns the location query and reclusters once the map exists.
        viewModel.getDataChanged().observe(this, this::onDataRefreshed);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stays null when no marker logo was ever requested, so there is nothing to release.
            if (glideRequestManager!=null){
                glideRequestManager.onDestroy();
            }

        } catch (Exception e) {}
    }

    /**
     * The flag's value is not read, and any emission triggers a reload. Before onMapReady both
     * googleMap and clusterManager are null, so such signals are dropped and setupMap performs the
     * first load instead.
     */
    private void onDataRefreshed(Boolean hasChanges) {
        if (googleMap != null) {
            observeSponsorLocations();
            clusterManager.cluster();
        }
    }

    /**
     * A null or empty list returns before clearItems, so the pins already on the map stay.
     * Otherwise the items are replaced wholesale. Nothing here reclusters, so new pins show on the
     * next cluster() call, such as the one from onCameraIdle.
     */
    private void addSponsorMarkers(List<SponsorLocation> sponsors) {
        if (sponsors == null || sponsors.isEmpty()) return;

        clusterManager.clearItems();
        for (SponsorLocation location : sponsors) {
            // Locations missing either coordinate are skipped, since a LatLng needs both.
            if (hasCoordinates(location)) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                StoreItem storeItem = new StoreItem(latLng, location);
                clusterManager.addItem(storeItem);

            }
        }
    }

    /**
     * Used as the filter predicate in showOfferForSponsor; a null offers list counts as having no
     * offers.
     */
    private static boolean hasOffers(SponsorLocation location) {
        return location.getOffers() != null && !location.getOffers().isEmpty();
    }

    private void initViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.g_map);
        if (mapFragment != null) {
            // onMapReady runs later and asynchronously; the views below are wired up first.
            mapFragment.getMapAsync(this);
        }

        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        cardLayout = findViewById(R.id.cardLayout);
        partnerName = findViewById(R.id.tvPartnerName);
        locationName = findViewById(R.id.tvLocationName);
        offerName = findViewById(R.id.tvOfferName);
        TextView offerTime = findViewById(R.id.tvOfferTime);
        // The offer time line is never shown on this screen.
        offerTime.setVisibility(View.GONE);
        distance = findViewById(R.id.tvDistance);
        partnerLogo = findViewById(R.id.ivPartnerLogo);
        Button earnTextButton = findViewById(R.id.btEarn);
        earnButton = findViewById(R.id.earnClick);
        View cardClick = findViewById(R.id.cardClick);
        View divider = findViewById(R.id.directionDivider);
        divider.setVisibility(View.VISIBLE);
        View llDirection = findViewById(R.id.llDirection);
        llDirection.setVisibility(View.VISIBLE);
        llDirection.setOnClickListener(this);

        cardClick.setVisibility(View.VISIBLE);
        cardClick.setOnClickListener(this);
        // The button text is looked up by key, with the string resource as fallback.
        earnTextButton.setText(ContentfulCopyLoader.getCtaText(this, "5vmvY8Q8p1JUkcAWzZIbRB", getString(R.string.earn)));
        earnButton.setVisibility(View.VISIBLE);
        earnButton.setOnClickListener(this);

        TextView tvSponsorName = findViewById(R.id.tvToolBarTitle);
        // Needs viewModel, which is why onCreate creates it before calling initViews.
        String sponsorName = viewModel.getSponsorName(sponsorFilterId, categoryName);
        tvSponsorName.setText(sponsorName);

        TextView tvMapDirection = findViewById(R.id.tvMapDirection);
        tvMapDirection.setText(ContentfulCopyLoader.getCtaText(this, "3ocMorpVdTYeiRwy1eumbG", getString(R.string.view_map_directions)));
    }

    /**
     * Lint cannot see the permission check inside OfferHelper, hence the suppression. The
     * my-location layer is turned on only when location is enabled and fine permission is granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (googleMap != null) {
            if (OfferHelper.isLocationEnabled(this) && OfferHelper.hasFineLocationPermission(this)) {
                googleMap.setMyLocationEnabled(true);
            }
            setupMap();
        }
    }

    /**
     * The stored position is written by accept after a fresh location fix; the numeric defaults
     * apply when none was ever stored.
     */
    private void setupMap() {
        // Fall back to the last stored position when no sponsor location is available
        double lat = AppState.requireInstance().getDoubleOrDefault(AppState.Key.LAT_DOUBLE, 25.276987);
        double lng = AppState.requireInstance().getDoubleOrDefault(AppState.Key.LNG_DOUBLE, 55.296249);

        // Only a specific sponsor filter (0 or more) can move the centre. A nearest location
        // lacking either coordinate keeps the stored position.
        if (sponsorFilterId >= 0) {
            SponsorLocation locationData = viewModel.findNearestLocation(sponsorFilterId);

            if (locationData != null && locationData.getLatitude() != null && locationData.getLongitude() != null) {
                lat = locationData.getLatitude();
                lng = locationData.getLongitude();
            }
        }

        // The circle is drawn at the centre, and its 4000 m radius feeds calculateZoom, giving
        // zoom 13.
        Circle circle = googleMap.addCircle(new CircleOptions()
                .center(new LatLng(lat, lng))
                .radius(4000));
        circle.setClickable(false);

        float zoomLevel = calculateZoom(circle);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel));

        // Order matters here: the renderer's constructor reads the googleMap and clusterManager
        // fields, so both must be assigned before it is created.
        clusterManager = new ClusterManager<>(this, googleMap);
        clusterRenderer = new StoreClusterRenderer(this);
        clusterManager.setRenderer(clusterRenderer);
        // Each camera stop reclusters. Marker taps go to the cluster manager, which routes
        // single-pin taps to onClusterItemClick.
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnMarkerClickListener(clusterManager);
        // Starts the query whose results become cluster items, then clusters whatever items are
        // already present.
        observeSponsorLocations();
        clusterManager.cluster();
        clusterManager.setOnClusterItemClickListener(this);

    }
    @Override
    public boolean onClusterItemClick(StoreItem item) {
        try {
            // A tap on the pin that is already selected changes nothing.
            if (selectedItem == null || item.getLocation() != selectedItem.getLocation()) {
                // The previous pin is reset to the rest background and redrawn. getMarker can
                // return null while that item sits inside a cluster bubble, in which case
                // applyMarkerIcon updates nothing.
                if (selectedItem != null) {
                    selectedItem.setClicked(false);
                    loadMarkerIcon(selectedItem, null, clusterRenderer.getMarker(selectedItem));
                }
                selectedItem = item;
                selectedItem.setClicked(true);

                loadMarkerIcon(item, null, clusterRenderer.getMarker(selectedItem));
                SponsorLocation location = item.getLocation();
                showLocationCard(location);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Each call issues a new query for the current filters and registers an observer tied to this
     * activity's lifecycle; every emitted list replaces the cluster items.
     */
    private void observeSponsorLocations() {
        viewModel.loadLocations(sponsorFilterId, categoryCode, date);
        viewModel.getLocations().observe(this, sponsors -> addSponsorMarkers(sponsors));

    }

    // Zoom level that fits the circle's radius on screen
    private float calculateZoom(Circle circle) {
        // Zoom 16 fits a 500 m radius, and each doubling of the radius lowers the zoom by one. For
        // example, 4000 m gives 4000/500 = 8, log2(8) = 3, so zoom 13. Without a circle, a fixed
        // 12 is returned.
        if (circle != null) {
            double radiusKm = circle.getRadius() / 500;
            float zoomLevel = (float) (16 - Math.log(radiusKm) / Math.log(2));
            return zoomLevel;
        }
        return 12f;
    }

    /**
     * Builds a fresh pin view on each call and fetches the sponsor logo with Glide. The icon is
     * replaced only once the logo arrives, so until then, or if the load fails, the marker keeps
     * whatever icon it already had.
     */
    private void loadMarkerIcon(StoreItem storeItem, MarkerOptions options, Marker marker) {
        try {
            View view = getLayoutInflater().inflate(R.layout.loc_marker_large, null);
            IconGenerator iconGenerator = new IconGenerator(getApplicationContext());
            iconGenerator.setContentView(view);
            ImageView ivBackground = view.findViewById(R.id.ivBackground);
            ImageView ivPartnerLogo = view.findViewById(R.id.ivPartnerLogo);
            // One request manager is shared by every pin, so onDestroy can release all their
            // requests together.
            if (glideRequestManager == null){
                glideRequestManager = Glide.with(this);
            }
            glideRequestManager
                    .as(BitmapDrawable.class)
                    .load(storeItem.getLocation().getSponsorLogo())
                    .placeholder(R.drawable.place_holder)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(OfferHelper.createLargeRoundedCorners(LocationsMapActivity.this))
                    .into(new CustomTarget<BitmapDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                            // Icon building and marker updates are posted to the UI thread, where
                            // the map objects are changed.
                            runOnUiThread(() -> applyMarkerIcon(ivPartnerLogo, resource, storeItem, ivBackground, iconGenerator, options, marker));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The clicked flag, with null treated as false, picks the active or rest background. Every
     * caller in this class passes null options, so in practice the existing marker's icon is
     * replaced; a null marker leaves nothing to update.
     */
    private void applyMarkerIcon(ImageView ivPartnerLogo, BitmapDrawable resource, StoreItem storeItem, ImageView ivBackground, IconGenerator iconGenerator, MarkerOptions options, Marker marker) {
        ivPartnerLogo.setImageDrawable(resource);
        if (storeItem.getClicked() != null && storeItem.getClicked()) {
            ivBackground.setImageResource(R.drawable.active_pin);
        } else {
            ivBackground.setImageResource(R.drawable.rest_pin);
        }
        // Removes IconGenerator's default bubble, so only the pin layout is drawn.
        iconGenerator.setBackground(null);

        Bitmap icon = iconGenerator.makeIcon();
        try {
            if (options != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(icon)).title("");
            } else if (marker != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Probes four navigation apps by package name. Each one is added under a fixed key only if an
     * activity resolves for it, so the map ends up holding zero to four entries. The third probe
     * uses a route action with coordinate extras instead of a URI.
     */
    private void collectNavigationIntents(Map<String, Intent> intents, Double latitude, Double longitude) {
        // Coordinates are joined as decimal text; for example, 25.2 and 55.3 give q=25.2,55.3.
        Uri navigationUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        googleMapsIntent.setPackage("com.google.android.apps.maps");
        if (googleMapsIntent.resolveActivity(getPackageManager()) != null) {
            intents.put("google_maps", googleMapsIntent);
        }

        Uri citymapperUri = Uri.parse("citymapper://directions?endcoord=" + latitude + "," + longitude);
        Intent citymapperIntent = new Intent(Intent.ACTION_VIEW, citymapperUri);
        citymapperIntent.setPackage("com.citymapper.app.release");
        if (citymapperIntent.resolveActivity(getPackageManager()) != null) {
            intents.put("city_mapper", citymapperIntent);
        }

        Intent mapmeIntent = new Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE");
        mapmeIntent.setPackage("com.mapswithme.maps.pro");
        if (mapmeIntent.resolveActivity(getPackageManager()) != null) {
            mapmeIntent.putExtra("lat_to", latitude);
            mapmeIntent.putExtra("lon_to", longitude);
            intents.put("maps_me", mapmeIntent);
        }

        Uri wazeUri = Uri.parse("waze://?ll=" + latitude + "," + longitude + "&navigate=yes");
        Intent wazeIntent = new Intent(Intent.ACTION_VIEW, wazeUri);
        wazeIntent.setPackage("com.waze");
        if (wazeIntent.resolveActivity(getPackageManager()) != null) {
            intents.put("waze", wazeIntent);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Dispatches on the tapped view id. The card, direction and earn branches act on
            // selectedLocation, which showLocationCard sets.
            switch (view.getId()) {
                case R.id.llDirection:
                    openDirections();
                    break;
                case R.id.cardClick:
                    if (selectedLocation != null) {
                        // Reported before navigating, with true here and false from the earn
                        // button.
                        viewModel.showSponsor(selectedLocation.getSponsor(), selectedLocation.getLocationName(), true);
                    }

                    // When the map was already filtered to the tapped sponsor, finishing returns
                    // to the previous screen instead of opening another detail page for that
                    // sponsor.
                    if (sponsorFilterId != selectedSponsorId) {
                        Intent intent = new Intent(LocationsMapActivity.this, PartnerDetailPageActivity.class);
                        intent.putExtra("selected_sponsor_id", selectedSponsorId);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                    break;

                case R.id.ivClose:
                    finish();
                    break;
                case R.id.earnClick:
                    // Without a network connection the earn flow stops here, before any event is
                    // sent.
                    if (!OfferHelper.isNetworkConnected(this)) {
                        openLocationSettingsDialog();
                        return;
                    }
                    if (selectedLocation != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("partner", selectedLocation.getSponsorName());
                        params.put("partner_id", selectedLocation.getSponsor() + "");
                        params.put("poi_name", selectedLocation.getLocationName());
                        SwrveSDK.event("map.click_earn", params);
                        viewModel.showSponsor(selectedLocation.getSponsor(), selectedLocation.getLocationName(), false);
                    }
                    // The earn screen opens only when isStoreOpen accepts the location's timings
                    // and its distance in km; the selected location's id is passed along.
                    if (selectedLocation != null && OfferHelper.isStoreOpen(selectedLocation.getLocationTimings(),this, OfferHelper.distanceToKm(selectedLocation.getLatitude(), selectedLocation.getLongitude()), selectedLocation.getSponsorName(), this)) {
                        Intent intent = new Intent(LocationsMapActivity.this, EarnMileMessageActivity.class);
                        intent.putExtra("selected_sponsor_location_id", selectedLocationId);
                        startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {}
    }

    /**
     * Both coordinates must be present; locations that fail this check cannot become pins.
     */
    public boolean hasCoordinates(SponsorLocation location) {
        return location.getLatitude() != null && location.getLongitude() != null;
    }

    /**
     * A null location hides the card. Otherwise the selected fields that onClick reads are updated
     * before the card is filled.
     */
    private void showLocationCard(SponsorLocation sponsorLocation) {
        if (sponsorLocation != null) {
            selectedLocation = sponsorLocation;
            selectedSponsorId = sponsorLocation.getSponsor();
            selectedLocationId = sponsorLocation.getId();
            cardLayout.setVisibility(View.VISIBLE);
            partnerName.setText(sponsorLocation.getSponsorName());

            // An empty or null location name hides its line rather than leaving a blank row.
            if (!TextUtils.isEmpty(sponsorLocation.getLocationName())) {
                locationName.setText(sponsorLocation.getLocationName());
                locationName.setVisibility(View.VISIBLE);
            } else {
                locationName.setVisibility(View.GONE);
            }

            Glide.with(LocationsMapActivity.this)
                    .load(sponsorLocation.getSponsorLogo())
                    .placeholder(R.drawable.place_holder)
                    .transform(OfferHelper.createSmallRoundedCorners(LocationsMapActivity.this))
                    .into(partnerLogo);

            distance.setText(OfferHelper.formatDistance(sponsorLocation.getDistance()));
            earnButton.setOnClickListener(this);
            // The offer shown may belong to another location of the same sponsor.
            showOfferForSponsor(sponsorLocation);
        } else {
            cardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks at every location of the same sponsor whose type is STR, keeps those with offers, and
     * takes the first offer of the first match. If that offer is valid on the current date its
     * reward text is shown; otherwise the offer line is hidden.
     */
    private void showOfferForSponsor(SponsorLocation sponsorLocation) {
        // A separate default Realm instance is opened for this lookup. The results and the offer
        // are read before it is closed at the end, because Realm objects cannot be used after
        // their instance closes.
        Realm storeRealm = Realm.getDefaultInstance();

        RealmResults<SponsorLocation> sameSponsorLocations = storeRealm
                .where(SponsorLocation.class)
                .equalTo("sponsor", sponsorLocation.getSponsor())
                .and()
                .equalTo("locationType", "STR")
                .findAll();

        List<SponsorLocation> locationsWithOffers = Lists.newArrayList(
                Collections2.filter(sameSponsorLocations, LocationsMapActivity::hasOffers)
        );
        LocationOffer offer = null;
        if (!locationsWithOffers.isEmpty()) {
            SponsorLocation offerLocation = locationsWithOffers.get(0);
            offer = offerLocation.getOffers().first();
        }

        // A null offer, or one not valid on today's date, hides the line.
        if (offer != null && OfferHelper.isOfferValidOn(offer, OfferHelper.getCurrentDubaiDate())) {
            String offerUniqueName = OfferHelper.getRewardText(offer, this);
            offerName.setText(offerUniqueName);
            offerName.setVisibility(View.VISIBLE);
        } else {
            offerName.setVisibility(View.GONE);
        }
        storeRealm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen events are sent on every resume, including when returning from screens opened
        // from here.
        SwrveSDK.event("map.screen");
        AnalyticsTracker.trackScreen(this, "Maps", "Maps");
    }

    @Override
    public void onCameraIdle() {
        // Reclusters after every pan or zoom so the grouping matches the new zoom level.
        clusterManager.cluster();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These three request codes are handled entirely here, without calling super. A fresh
        // location is requested and delivered to accept.
        if (requestCode == 101 ||
                requestCode == 105 ||
                requestCode == 102) {
            // The fix is delivered to accept, which stores it as the fallback map centre.
            OfferHelper.requestCurrentLocation(this, this);
            boolean isLocationEnabled = OfferHelper.hasFineLocationPermission(this);
            // The status logged is the result of the fine-location permission check.
            AnalyticsTracker.logLocationServiceStatus(isLocationEnabled);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing without a selected location. With no navigation app found, a web directions URL
     * is opened; with exactly one, that app is launched directly; with two or more, a sheet lets
     * the user pick. For example, if only one app resolves, its intent is started with request
     * code 1001.
     */
    private void openDirections() {
        if (selectedLocation != null) {
            Double latitude = selectedLocation.getLatitude();
            Double longitude = selectedLocation.getLongitude();

            Map<String, Intent> intents = new HashMap<>();
            collectNavigationIntents(intents, latitude, longitude);

            if (intents.isEmpty()) {
                Uri mapUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                startActivityForResult(mapIntent, 1001);
            } else if (intents.size() == 1) {
                // With a single entry the key set has one element, so index 0 is that app's key.
                String appName = intents.keySet().toArray(new String[0])[0];
                Intent singleIntent = intents.get(appName);
                if (singleIntent != null && singleIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(singleIntent, 1001);
                }
            } else {
                DirectionsSheet sheet = new DirectionsSheet(this, intents, latitude, longitude);
                sheet.show(getSupportFragmentManager(), "map_list");
            }
        }
    }

    /**
     * Non-static so it can use the activity's googleMap, clusterManager and layout inflater.
     */
    private class StoreClusterRenderer extends DefaultClusterRenderer<StoreItem> {
        StoreClusterRenderer(Context context) {
            super(context, googleMap, clusterManager);
        }

        @Override
        protected int getColor(int clusterSize) {
            // Every cluster bubble gets the same color, whatever its size.
            return Color.parseColor("#C4312C");
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<StoreItem> cluster) {
            // Groups of up to five stores are drawn as separate pins; six or more become one
            // bubble.
            return cluster.getSize() > 5;
        }

        @Override
        protected void onBeforeClusterItemRendered(StoreItem item, MarkerOptions options) {
            // Gives a new marker a logo-less pin immediately; the logo version replaces it once
            // the load started in onClusterItemRendered completes.
            drawMarkerIcon(item, options);
        }

        @Override
        protected void onClusterItemRendered(StoreItem item, Marker marker) {
            // Runs after the marker exists, so the asynchronously loaded logo can be applied with
            // setIcon.
            loadMarkerIcon(item, null, marker);
        }

        /**
         * Uses the same pin layout as loadMarkerIcon but without a logo, so the icon can be built
         * at once.
         */
        private void drawMarkerIcon(StoreItem item, MarkerOptions options) {
            try {
                View view = getLayoutInflater().inflate(R.layout.loc_marker_large, null);
                IconGenerator iconGenerator = new IconGenerator(getApplicationContext());
                iconGenerator.setContentView(view);
                ImageView ivBackground = view.findViewById(R.id.ivBackground);
                if (item.getClicked() != null && item.getClicked()) {
                    ivBackground.setImageResource(R.drawable.active_pin);
                } else {
                    ivBackground.setImageResource(R.drawable.rest_pin);
                }
                iconGenerator.setBackground(null);
                Bitmap icon = iconGenerator.makeIcon();
                if (options != null) {
                    options.icon(BitmapDescriptorFactory.fromBitmap(icon)).title("");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by LocationSettingsHelper with whether location ended up enabled; if it did not,
     * OfferHelper.openLocationSettings is called.
     */
    private void handleLocationPermissionResult(boolean isLocationEnable){
        if (!isLocationEnable){
            OfferHelper.openLocationSettings(null, this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts. If location is off, the settings check runs first. If it
        // is on, the app settings page opens when shouldShowLocationRationale returns true;
        // otherwise fine-location permission is requested with code 103.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!OfferHelper.isLocationEnabled(this)) {
                LocationSettingsHelper settingsHelper = new LocationSettingsHelper(this);
                settingsHelper.checkLocationEnabled(this::handleLocationPermissionResult);
            }  else {
                AppState appState = AppState.requireInstance();
                if (appState.shouldShowLocationRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    NotificationUtils.openAppSettings(null, LocationsMapActivity.this);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
                }
            }
        }
    }

    @Override
    public void accept(@Nullable Location currentLocation) {
        if (currentLocation != null) {
            AppState.requireInstance().putDouble(AppState.Key.LAT_DOUBLE, currentLocation.getLatitude());
            AppState.requireInstance().putDouble(AppState.Key.LNG_DOUBLE, currentLocation.getLongitude());
        }
    }
}
