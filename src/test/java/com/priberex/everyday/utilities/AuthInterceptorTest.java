/*
 * Tests how authenticated calls behave once the stored access token has expired: a refresh
 * followed by a retry, a sign-in code exchange that needs no refresh token, and a refused refresh
 * that ends the session. setUp signs in through NetworkTestSupport and marks the token as expired
 * at once. Each test then saves that token, or a changed copy, into AppState before calling
 * RemoteDataSync. await blocks until the callback delivers the Response, so the assertions see the
 * finished call.
 */
package com.priberex.everyday.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static priberex.network.NetworkTestSupport.await;
import static priberex.network.NetworkTestSupport.callback;

import android.app.Application;
import android.text.TextUtils;

import app.events.EventDispatcher;
import app.events.SessionExpiredEvent;

import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.sdk.models.MemberBalance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import priberex.network.NetworkTestSupport;
import priberex.network.RemoteDataSync;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthInterceptorTest {
    private EKSSOAccessToken token;

    @Before
    public void signInWithAnExpiredAccessToken() throws Exception {
        NetworkTestSupport.setUp();
        token = NetworkTestSupport.signIn("omar@example.com", "secret2");
        // An expiry of "0" makes the token stale as soon as it is saved, so the first
        // authenticated request has to take the refresh path.
        token.setExpiresIn("0");
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        AppState.requireInstance().saveSsoToken(token);

        Response<List<MemberBalance>> response = await(cb -> RemoteDataSync.fetchMemberBalances(token.getSsoAccessToken(), callback(cb)));

        assertEquals(200, response.code());
        assertEquals("1000002", response.body().get(0).getMemberId());
        // The stored access token no longer equals the one that was sent, which shows the refresh
        // ran and its result was persisted.
        assertNotEquals(token.getSsoAccessToken(), AppState.requireInstance().getValidAccessToken());
    }

    @Test
    public void aRequestWithoutAuthorizationPassesWhenTheRefreshTokenIsGone() throws Exception {
        AppState.requireInstance().saveSsoToken(token);
        // With the refresh token gone no refresh is possible, so the sign-in below can only
        // succeed because a code exchange does not depend on one.
        AppState.requireInstance().removeKeys(AppState.Key.EK_SSO_REFRESH_TOKEN);

        // exchanging a sign-in code carries no Authorization header
        EKSSOAccessToken next = NetworkTestSupport.signIn("omar@example.com", "secret2");

        assertFalse(TextUtils.isEmpty(next.getSsoAccessToken()));
    }

    @Test
    public void refusedRefreshEndsTheSession() throws Exception {
        // A refresh token the server cannot accept makes the refresh call be refused.
        token.setSsoRefreshToken("not-a-refresh-token");
        AppState.requireInstance().saveSsoToken(token);
        List<SessionExpiredEvent> events = new ArrayList<>();
        EventDispatcher.Subscriber<SessionExpiredEvent> subscriber = events::add;
        EventDispatcher.getInstance().register(SessionExpiredEvent.class, subscriber);

        Response<List<MemberBalance>> response = await(cb -> RemoteDataSync.fetchMemberBalances(token.getSsoAccessToken(), callback(cb)));
        // Draining the main looper before unregistering lets anything dispatched through it reach
        // the subscriber.
        ShadowLooper.idleMainLooper();
        EventDispatcher.getInstance().unregister(subscriber);

        assertEquals(601, response.code());
        // The refused refresh must clear the stored refresh token and raise exactly one
        // session-expired event, not one per attempt.
        assertTrue(TextUtils.isEmpty(AppState.requireInstance().getSsoRefreshToken()));
        assertEquals(1, events.size());
    }
}
