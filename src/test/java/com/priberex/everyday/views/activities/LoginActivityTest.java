/*
 * Robolectric tests drive LoginActivity through redirect intents and direct onUrlChanged calls,
 * then check what AppState holds and which dialog or screen followed. nextScreen polls the shadow
 * application for the next started activity, and latestDialogMessage reads the newest alert
 * dialog. Where a test expects the session to be cleared, storeSession places one first so the
 * clearing can be seen.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;

import app.fragments.LoginWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J2 sign-in through the web page's redirect, its error paths, and J6 the clear-session link. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
    }

    private Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // skips the system's permission prompt, which has no component
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertNotNull("no screen was opened", next[0]);
        return next[0];
    }

    private String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog must already have been shown; the message is read from its shadow.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signingInThroughTheRedirectStoresTheEncryptedSessionAndOpensHome() throws Exception {
        // signIn returns a redirect URL, which reaches the activity as ACTION_VIEW data, the way a
        // browser hands it back.
        String redirect = AppTestSupport.signIn();
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup();

        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        AppState state = AppState.requireInstance();
        String token = state.getSsoAccessToken();
        // The access token has three dot-separated segments, the JSON Web Token form.
        assertEquals(3, token.split("\\.").length);
        // The stored value under the key differs from the token the getter returns, so the two
        // tokens are held in encrypted form and decrypted on read.
        assertNotEquals(token, state.getString(AppState.Key.EK_SSO_ACCESS_TOKEN, ""));
        assertFalse(state.getString(AppState.Key.EK_SSO_REFRESH_TOKEN, "").equals(state.getSsoRefreshToken()));
        // The member number and first name are stored along with the tokens after a redirect
        // sign-in.
        assertEquals("1000001", OfferHelper.getSkywardsNumber());
        assertEquals("Layla", state.getString(AppState.Key.EK_FIRST_NAME, ""));
    }

    @Test
    public void anEmptyOrConsentRefusedRedirectShowsTheErrorAndClearsState() throws Exception {
        AppTestSupport.storeSession("3600");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An empty URL shows the generic error_message and removes the access token.
        login.onUrlChanged("");
        assertEquals(app.getString(R.string.error_message), latestDialogMessage());
        assertFalse(AppState.requireInstance().hasSsoAccessToken());

        // The previous step cleared the session, so it is stored again; otherwise the next
        // hasSsoAccessToken check would pass without the consent path clearing anything.
        AppTestSupport.storeSession("3600");
        // error=consent_required selects the consent_error message instead of the generic one.
        login.onUrlChanged("example-rewardapp:/auth?error=consent_required&state=login");
        assertEquals(app.getString(R.string.consent_error), latestDialogMessage());
        assertFalse(AppState.requireInstance().hasSsoAccessToken());
    }

    @Test
    public void aRedirectWithoutStateShowsTheErrorInsteadOfCrashing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.onUrlChanged("example-rewardapp:/auth?code=abc");
        // The dialog for a redirect with a code but no state appears asynchronously, so the test
        // waits for it.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.error_message), latestDialogMessage());
    }

    @Test
    public void theClearSessionLinkLogsOut() throws Exception {
        AppTestSupport.storeSession("3600");
        Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("example-rewardapp:/clearSession"))).setup();

        assertFalse(AppState.requireInstance().hasSsoAccessToken());
        Intent next = nextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so false here means the extra was present and set to false.
        assertFalse(next.getBooleanExtra("from_logout", true));
    }

    @Test
    public void recreatingTheLoginScreenKeepsTheWebPageAndShowsTheSessionDialogOnce() {
        // As SessionUtils.logout opens it after an expired session.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("from_logout", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // The session dialog shown on creation is kept, so the test can check by identity after
        // the recreate.
        AlertDialog sessionDialog = ShadowAlertDialog.getLatestAlertDialog();
        sessionDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // btLogin places the web page fragment; idling commits that transaction before the
        // recreate.
        controller.get().findViewById(R.id.btLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        // assertSame shows the recreate did not show a second session dialog.
        assertSame(sessionDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginWebFragment);
    }
}
