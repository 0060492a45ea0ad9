/*
 * Drives SplashActivity under Robolectric with different stored sessions and launch intents. Each
 * test checks which screen the splash opens next, what it does to the stored token, which
 * analytics event it logs, or which copy the login button ends up with. Every test first prepares
 * state through AppTestSupport after setUp has reset it. It then calls routeFromSplash, which
 * builds the splash, idles until an activity is started and returns that intent for the
 * assertions.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.utilities.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.support.ContentfulCopyLoader;

/** J1 cold start and splash routing, J5 token refresh on the splash, J26 campaign links, J27 CMS copy. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        AppTestSupport.setUp(app);
    }

    /**
     * Builds and resumes the splash with the given intent, then polls through
     * AppTestSupport.idleUntil until the shadow application reports a started activity. The
     * one-element array lets the lambda keep the intent it pulled, because getNextStartedActivity
     * takes it off the queue and a second call would not return it again.
     */
    private Intent routeFromSplash(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        // Fails here with a message instead of with a null pointer in the caller's getComponent
        // call.
        assertNotNull("the splash opened no screen", next[0]);
        return next[0];
    }

    @Test
    public void withoutSessionTheSplashOpensLogin() throws Exception {
        Intent next = routeFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withValidSessionTheSplashOpensHome() throws Exception {
        // The valid-session case stores "3600", while the expiry tests below store "0".
        AppTestSupport.storeSession("3600");
        Intent next = routeFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnTheSplash() throws Exception {
        // Keeps the expired token string so the test can prove the splash replaced it, not merely
        // that some token exists afterwards.
        String expired = AppTestSupport.storeSession("0").getSsoAccessToken();
        Intent next = routeFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppState.requireInstance().getValidAccessToken());
        assertNotEquals(expired, AppState.requireInstance().getSsoAccessToken());
    }

    @Test
    public void aRefusedRefreshLeadsToTheSessionExpiredLogin() throws Exception {
        EKSSOAccessToken token = AppTestSupport.storeSession("0");
        // Overwrites the refresh token with "refused" and saves the session again, so the refresh
        // the splash attempts fails. The test then expects the login screen with from_logout set
        // and the stored token cleared.
        token.setSsoRefreshToken("refused");
        AppState.requireInstance().saveSsoToken(token);
        Intent next = routeFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_logout", false));
        assertFalse(AppState.requireInstance().hasSsoAccessToken());
    }

    @Test
    public void aDynamicLinksUtmValuesAreLogged() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://everyday.page.link/?utm_source=newsletter&utm_campaign=spring&utm_medium=email"),
                app, SplashActivity.class);
        routeFromSplash(link);
        Bundle campaign = null;
        // Scans every recorded event and keeps the last campaign_details bundle, so a repeated
        // event does not break the test.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(app).getEvents()) {
            if (event.first.equals("campaign_details")) campaign = event.second;
        }
        assertNotNull(campaign);
        // Each UTM value is expected wrapped in square brackets, e.g. utm_source=newsletter gives
        // "[newsletter]".
        assertEquals("[newsletter]", campaign.getString("source"));
        assertEquals("[spring]", campaign.getString("campaign"));
        assertEquals("[email]", campaign.getString("medium"));
    }

    @Test
    public void aSyncedCopyEntryReplacesTheDefaultText() throws Exception {
        routeFromSplash(new Intent(app, SplashActivity.class));
        // Waits until the copy loader returns something other than its default "Log in" for that
        // entry, meaning the sync started by the splash has landed, before the login screen is
        // built.
        AppTestSupport.idleUntil(() -> !"Log in".equals(ContentfulCopyLoader.getCtaText(app, "6YP1DEIrPl77LqKHMc5G5p", "Log in")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button shows the synced value "Sign in", not the layout's default text.
        assertEquals("Sign in", ((Button) login.findViewById(R.id.btLogin)).getText().toString());
    }
}
