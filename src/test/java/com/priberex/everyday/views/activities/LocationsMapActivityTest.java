/*
 * Robolectric tests drive LocationsMapActivity against outlet data stored on the device.
 * openPartnerMap first fetches a partner's outlets through RemoteDataSync, as its detail page
 * would, then opens the map with that sponsor id and waits until the activity holds its GoogleMap.
 * The activity's googleMap field and that map's markers and onMarkerClickListener fields are read
 * by reflection, so taps and camera checks use the very objects the activity drew. Every test
 * starts from AppTestSupport.setUp and a stored session, so the fetches carry an access token.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.sdk.models.SponsorLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialogs.DirectionsSheet;
import app.sponsor.SponsorLocationViewModel;
import priberex.network.RemoteDataSync;
import retrofit2.Response;

/** J14 partner outlets on the map, J19 directions to an outlet. */
@RunWith(RobolectricTestRunner.class)
public class LocationsMapActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
        // The session must be stored before any test runs, because openPartnerMap reads its access
        // token for the outlet fetch.
        AppTestSupport.storeSession("3600");
    }

    @Test
    public void partnerMapHoldsAMarkerPerOutletAndATapShowsItsCard() throws Exception {
        // Opening through openPartnerMap stores sponsor 12's outlets before the map reads them, so
        // the markers reflect that fetch.
        LocationsMapActivity map = openPartnerMap(12);

        // the partner's open outlets 101 and 102 (106 is inactive)
        List<Marker> markers = markers(map);
        assertEquals(2, markers.size());
        // markerAt picks the outlet at exactly these coordinates, and tap idles the main looper,
        // so the card is filled in before the assertions below.
        tap(map, markerAt(markers, 25.1972, 55.2744));

        // The card names both the partner and the particular outlet at 25.1972, 55.2744.
        assertEquals(View.VISIBLE, map.findViewById(R.id.cardLayout).getVisibility());
        assertEquals("Palm Coffee House", text(map, R.id.tvPartnerName));
        assertEquals("Palm Coffee Downtown", text(map, R.id.tvLocationName));
    }

    @Test
    public void allPartnerMapCentresOnTheSetPosition() throws Exception {
        AppTestSupport.setPosition(app, 25.2048, 55.2708);

        // back from the location settings the map takes the device's position
        openMap(new Intent()).onActivityResult(101, 0, null);
        // Idling lets whatever onActivityResult posted run before the next map is opened.
        shadowOf(Looper.getMainLooper()).idle();

        // The bare Intent carries no selected_sponsor_id, so this second map is the all-partner
        // map, and its camera must start on the position set above, to within 1e-9 degrees.
        LatLng target = googleMap(openMap(new Intent())).getCameraPosition().target;
        assertEquals(25.2048, target.latitude, 1e-9);
        assertEquals(55.2708, target.longitude, 1e-9);
    }

    @Test
    public void directionsGoThroughTheInstalledAppsOrTheWeb() throws Exception {
        LocationsMapActivity map = openPartnerMap(12);
        tap(map, markerAt(markers(map), 25.0805, 55.1403));

        map.findViewById(R.id.llDirection).performClick();
        // With no navigation app registered yet, the click falls back to the web URL, whose
        // destination is the tapped outlet's latitude and longitude: 25.0805,55.1403.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=25.0805,55.1403",
                shadowOf(map).getNextStartedActivity().getDataString());

        // Once activities answer VIEW intents for these two schemes, the same click shows the
        // DirectionsSheet tagged "map_list" instead of starting the web URL.
        install("com.google.android.apps.maps", "google.navigation");
        install("com.waze", "waze");
        map.findViewById(R.id.llDirection).performClick();
        // Idling commits the sheet's fragment transaction; requireView would throw before that.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DirectionsSheet) map.getSupportFragmentManager().findFragmentByTag("map_list")).requireView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvGoogle).getVisibility());
        // No activity was registered for the tvCityMapper row's app, so that row stays GONE.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvCityMapper).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvWaze).getVisibility());

        sheet.findViewById(R.id.tvWaze).performClick();
        // The waze row starts an intent pinned to that package, carrying ll= with the outlet's
        // coordinates and navigate=yes.
        Intent waze = shadowOf(map).getNextStartedActivity();
        assertEquals("com.waze", waze.getPackage());
        assertEquals("waze://?ll=25.0805,55.1403&navigate=yes", waze.getDataString());
    }

    @Test
    public void aClosedMapHearsNoMoreOutletChanges() throws Exception {
        // The controller is built here rather than through openMap, so the test keeps it to pause,
        // stop and destroy the activity.
        ActivityController<LocationsMapActivity> map = Robolectric.buildActivity(LocationsMapActivity.class, new Intent(app, LocationsMapActivity.class)).setup();
        // The provider returns the view model the activity itself uses; the test keeps it after
        // the activity is destroyed so it can still watch its LiveData.
        SponsorLocationViewModel viewModel = new ViewModelProvider(map.get()).get(SponsorLocationViewModel.class);
        // Waiting for googleMap lets the activity finish its setup before it is torn down.
        AppTestSupport.idleUntil(() -> field(map.get(), "googleMap") != null);
        map.pause().stop().destroy();
        List<Boolean> changes = new ArrayList<>();
        viewModel.getDataChanged().observeForever(changes::add);
        // observeForever hands over any current value at once, so clearing here leaves only
        // changes that arrive later.
        changes.clear();

        // storing the partner's outlets changes the stored locations
        openPartnerMap(12);
        // Storing sponsor 12's outlets after the destroy produces no change on the old view model.
        assertEquals(List.of(), changes);
    }

    /** The partner's outlets as its detail page fetches them, then its map. */
    private LocationsMapActivity openPartnerMap(int sponsorId) throws Exception {
        // These are the same filters the partner's detail page uses to fetch its outlets.
        Map<String, Object> options = new HashMap<>();
        options.put("sponsor_id", sponsorId);
        options.put("sponsor_status", "A");
        options.put("offer_status", "launched");
        // A one-element array gives the anonymous callback a flag that the idleUntil lambda can
        // read.
        boolean[] done = new boolean[1];
        RemoteDataSync.fetchSponsorLocations(AppState.requireInstance().getSsoAccessToken(), options, new RemoteDataSync.ResultCallback<List<SponsorLocation>>() {
            @Override
            public void onSuccess(Response<List<SponsorLocation>> response) {
                done[0] = true;
            }

            @Override
            public void onError(Throwable error) {
                // A failed fetch fails the test from inside the callback.
                throw new AssertionError(error);
            }
        });
        AppTestSupport.idleUntil(() -> done[0]);
        // The map learns which partner to show from the selected_sponsor_id extra.
        return openMap(new Intent().putExtra("selected_sponsor_id", sponsorId));
    }

    private LocationsMapActivity openMap(Intent extras) throws Exception {
        // putExtras copies only the extras of the given Intent, so callers pass a bare Intent that
        // just holds extras.
        Intent intent = new Intent(app, LocationsMapActivity.class).putExtras(extras);
        LocationsMapActivity map = Robolectric.buildActivity(LocationsMapActivity.class, intent).setup().get();
        // Both the map view and the googleMap field must exist before markers or the camera can be
        // read.
        AppTestSupport.idleUntil(() -> map.findViewById(R.id.g_map) != null && field(map, "googleMap") != null);
        return map;
    }

    private void install(String packageName, String scheme) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first, then the filter is attached to it, so the package
        // manager resolves ACTION_VIEW intents with that scheme to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static String text(LocationsMapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    private static GoogleMap googleMap(LocationsMapActivity map) {
        return (GoogleMap) field(map, "googleMap");
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(LocationsMapActivity map) {
        // A copy is returned, so later changes to the map's own marker list do not touch the
        // caller's list.
        return new ArrayList<>((List<Marker>) field(googleMap(map), "markers"));
    }

    private static Marker markerAt(List<Marker> markers, double latitude, double longitude) {
        for (Marker marker : markers) {
            // Coordinates are compared with ==, so callers must pass them exactly as the outlets
            // were stored.
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) return marker;
        }
        throw new AssertionError("no marker at " + latitude + "," + longitude);
    }

    /** A tap on a marker, handed to the map's marker-click listener as on a device. */
    private static void tap(LocationsMapActivity map, Marker marker) {
        ((GoogleMap.OnMarkerClickListener) field(googleMap(map), "onMarkerClickListener")).onMarkerClick(marker);
        // Idling runs whatever the click listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses, so
            // the field must be declared there.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection errors become an AssertionError, so the helpers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
