/*
 * Tests the Home screen and its Profile tab under Robolectric: the member header and outlet list,
 * paging and ordering by distance, the rate prompt, help links, log out, and turning location on.
 * setUp resets the AppRater singleton by reflection, enables location and GPS, and marks the
 * active network as Wi-Fi. Tests reach Home in one of two ways: signInToHome runs the login screen
 * on a sign-in link and builds Home from the intent it starts, or AppTestSupport.storeSession
 * stores a session and Home is built directly. The outlets helper binds every row itself, so rows
 * that are off screen are read too.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.sdk.models.Sponsor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sponsor.SponsorOffersViewModel;
import app.support.AppRater;
import io.realm.Realm;

/** J7 Home, J24 rate prompt, J30 Profile, J22 help pages, J6 log out, J31 turning location on. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;
    /**
     * Shadow of the system LocationManager, kept so tests can toggle providers and inspect pending
     * location requests.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
        // Clearing the static instance field makes AppRater.getInstance build a fresh rater, so
        // launch counts do not carry over from earlier tests.
        Field rater = AppRater.class.getDeclaredField("instance");
        rater.setAccessible(true);
        rater.set(null, null);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given a Wi-Fi transport, so the app sees itself as online.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** Signs the stand-in member in through the login screen and opens the Home screen it goes to. */
    private ActivityController<HomeActivity> signInToHome() throws Exception {
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(AppTestSupport.signIn()))).setup();
        Intent[] next = new Intent[1];
        // Takes the first started activity of any class and checks it afterwards, so a wrong
        // destination fails with its class name instead of a timeout.
        AppTestSupport.idleUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Returned before any lifecycle step, so a caller can change the view model between create
        // and start or run setup at once.
        return Robolectric.buildActivity(HomeActivity.class, next[0]);
    }

    /** The outlets' names as the list's rows show them, each with " km" when its distance is shown. */
    @SuppressWarnings("unchecked")
    private List<String> outlets(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.list);
        // The cast lets createViewHolder and bindViewHolder be called with a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a fresh holder for each position reads every row, including
            // those RecyclerView has not laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            boolean distance = row.itemView.findViewById(R.id.tvDistance).getVisibility() == View.VISIBLE;
            names.add(((TextView) row.itemView.findViewById(R.id.tvLocationName)).getText() + (distance ? " km" : ""));
        }
        return names;
    }

    private int outletCount(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.list);
        // Zero while the adapter is not yet set, so a wait can poll this before the list loads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private HomeActivity showProfile(HomeActivity home) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.homeTabs)).getTabAt(2).select();
        AppTestSupport.idleUntil(() -> home.findViewById(R.id.tvLogOut) != null);
        return home;
    }

    @Test
    public void homeShowsTheMemberAndTheNearestOutletsFirstThenTheNextPageOnScroll() throws Exception {
        AppTestSupport.setPosition(app, 25.0805, 55.1403); // the Marina
        ActivityController<HomeActivity> controller = signInToHome().create();
        // pages of 4, so that the seed's outlets take two pages
        Field pageSize = SponsorOffersViewModel.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(new ViewModelProvider(controller.get()).get(SponsorOffersViewModel.class), 4);
        HomeActivity home = controller.start().resume().visible().get();

        // Waits for the first full page of 4.
        AppTestSupport.idleUntil(() -> outletCount(home) >= 4);
        assertEquals("Layla Haddad", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        long miles = AppState.requireInstance().getLongOrDefault(AppState.Key.EK_MILES, 0L);
        assertTrue(miles >= 5000);
        // The header shows miles with grouping separators, for example 5000 as "5,000".
        assertEquals(String.format(Locale.ENGLISH, "%,d", miles), ((TextView) home.findViewById(R.id.tvMilesValve)).getText().toString());
        // A " km" suffix means the row shows its distance; the first three are the outlets nearest
        // the set position.
        assertEquals(List.of("Palm Coffee Marina km", "Marina Fitness Club km", "Desert Books Mall km"), outlets(home).subList(0, 3));

        ((RecyclerView) home.findViewById(R.id.list)).scrollBy(0, 200);
        // the second page brings the farthest open outlet (Old Town is closed, so it is left out)
        AppTestSupport.idleUntil(() -> outletCount(home) == 5);
        assertEquals("Desert Books Airport km", outlets(home).get(4));
    }

    @Test
    public void theRatePromptAppearsAtTheThirdEarnAndNotBefore() throws Exception {
        // Stores a session directly so Home can be built without going through the login screen.
        AppTestSupport.storeSession("3600");
        AppRater rater = AppRater.getInstance(app);
        // Two launches are below the count that triggers the prompt, so building Home shows no
        // dialog; the third launch below does.
        rater.incrementLaunchCount();
        rater.incrementLaunchCount();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        rater.incrementLaunchCount();
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(app.getString(R.string.rate_skywards_everyday),
                ((TextView) prompt.findViewById(R.id.tvRateTitle)).getText().toString());
        // Choosing later must close the dialog.
        prompt.findViewById(R.id.btLater).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void profileShowsNameNumberAndVersionAndOpensTheStatement() throws Exception {
        HomeActivity home = showProfile(signInToHome().setup().get());

        assertEquals("Layla Haddad", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Rewards membership number: EK1000001", ((TextView) home.findViewById(R.id.tvMiles)).getText().toString());
        assertEquals(app.getString(R.string.version, "1.3.2"), ((TextView) home.findViewById(R.id.tvVersion)).getText().toString());

        home.findViewById(R.id.tvMyStatement).performClick();
        // Only the started intent is checked; the statement screen itself is never built.
        assertEquals("com.priberex.everyday.views.activities.StatementActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpLinkOpensThePolicyScreenOfItsType() throws Exception {
        AppTestSupport.storeSession("3600");
        HomeActivity home = showProfile(Robolectric.buildActivity(HomeActivity.class).setup().get());

        home.findViewById(R.id.tvTerms).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // Type 1 selects the terms page; the -1 default would show a missing extra.
        assertEquals(1, policy.getIntExtra("policy_screen_type", -1));
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        assertEquals(app.getString(R.string.term_conditions), ((TextView) page.findViewById(R.id.tvToolBarTitle)).getText().toString());
    }

    @Test
    public void logOutClearsTheStoreAndTheSessionAndReturnsToLogin() throws Exception {
        HomeActivity home = signInToHome().setup().get();
        // Waits until Home has stored sponsors in Realm, so the count of zero after log out proves
        // it cleared them.
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(Sponsor.class).count() > 0);
        assertTrue(Realm.getDefaultInstance().where(Sponsor.class).count() > 0);
        showProfile(home).findViewById(R.id.tvLogOut).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the log out work posted to the main looper finishes before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(AppState.requireInstance().hasSsoAccessToken());
        assertEquals(0, Realm.getDefaultInstance().where(Sponsor.class).count());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Passing true as the default means this passes only when the extra is present and set to
        // false.
        assertFalse(next.getBooleanExtra("from_logout", true));
    }

    @Test
    public void leavingHomeBeforeAFixEndsTheLocationRequest() throws Exception {
        AppTestSupport.storeSession("3600");
        // Permission is granted but no position has been set, so Home has to ask the GPS provider
        // for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // no fix known yet
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        ((TabLayout) home.findViewById(R.id.homeTabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutLocationTheOutletsComeWithoutDistanceAndTurnOnAsksForIt() throws Exception {
        AppTestSupport.storeSession("3600");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for all five open outlets.
        AppTestSupport.idleUntil(() -> outletCount(home) == 5);
        // without a position the outlets come by name, with no distance
        List<String> byName = outlets(home);
        assertTrue(byName.get(0).startsWith("Desert Books"));
        assertTrue(byName.stream().noneMatch(name -> name.endsWith(" km")));

        RecyclerView list = home.findViewById(R.id.list);
        // The first row's turn-on button must ask for the location permission; the same request
        // code is used when answering below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btTurnOn).performClick();
        assertEquals(103, shadowOf(home).getLastRequestedPermission().requestCode);

        // The position is set before the grant is delivered, so the reload after the grant finds a
        // fix and sorts by distance.
        AppTestSupport.setPosition(app, 25.0805, 55.1403); // the Marina
        home.onRequestPermissionsResult(103, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.idleUntil(() -> "Palm Coffee Marina km".equals(outlets(home).get(0)));
        assertEquals("Palm Coffee Marina km", outlets(home).get(0));
    }
}
