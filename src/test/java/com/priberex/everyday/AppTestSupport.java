package com.priberex.everyday;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.security.keystore.InMemoryKeyStoreProvider;

import com.contentful.vault.Vault;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.models.contentfulldata.SkywardsSpace;
import com.priberex.everyday.utilities.AppState;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the start and sign-in tests share: the backend stand-in and the device's key store, a fresh
 * AppState and CMS store for each test's application, a member signing in on the stand-in's page, and letting the
 * main looper run until network answers have arrived.
 */
public final class AppTestSupport {
    /**
     * Port is read from BackendServer when the class loads.
     */
    public static final String BACKEND = "http://127.0.0.1:" + BackendServer.port();

    private AppTestSupport() {
    }

    /** Call from @Before: the backend (once per JVM), the key store and this test's AppState. */
    public static void setUp(Context app) throws Exception {
        try {
            // A BindException means the port is already taken by a server started earlier in this
            // JVM, so it is ignored.
            BackendServer.start();
        } catch (BindException alreadyRunning) {
            // started by another class loader of this JVM
        }
        InMemoryKeyStoreProvider.install();
        // Clears AppState's static instance so that getInstance builds a new one bound to this
        // test's application; otherwise requireInstance would keep returning state from an earlier
        // test.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppState.getInstance(app);
        Vault.with(app, SkywardsSpace.class).releaseAll(); // closes the CMS store an earlier test's app left open
    }

    /** Signs Layla in on the stand-in's page and returns the redirect it sends to the app. */
    public static String signIn() throws IOException {
        return signIn("layla@example.com", "secret1");
    }

    /** Signs a member in on the stand-in's page and returns the redirect it sends to the app. */
    public static String signIn(String user, String password) throws IOException {
        // Form-encoded post with a fixed redirect_uri and state, so the redirect ends with
        // "&state=login".
        HttpURLConnection connection = post("/sso/authorize",
                "username=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&password="
                        + URLEncoder.encode(password, StandardCharsets.UTF_8)
                        + "&redirect_uri=example-rewardapp%3A%2Fauth&state=login",
                "application/x-www-form-urlencoded");
        // Readable only because post disables redirect following, leaving the 302 answer and its
        // Location header in place.
        return connection.getHeaderField("Location");
    }

    /** The authorization code in a sign-in redirect. */
    public static String codeOf(String redirect) {
        // Takes the text between "code=" and "&state=": a redirect ending "?code=abc&state=login"
        // gives "abc"; if "&state=" is absent, substring throws StringIndexOutOfBoundsException.
        return redirect.substring(redirect.indexOf("code=") + 5, redirect.indexOf("&state="));
    }

    /** Grants the location permission and puts the device's last GPS fix at the given position. */
    public static void setPosition(Context app, double latitude, double longitude) {
        // Granted on the application shadow, so any context of the app sees the permission.
        shadowOf((Application) app.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Timestamped now, so the fix looks current when the app reads it.
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Stores a session as sign-in does, its access token expiring after the given seconds. */
    public static EKSSOAccessToken storeSession(String expiresIn) throws IOException {
        // Signs in, swaps the code at the member endpoint for member details, takes the token from
        // their "token" field and saves it where sign-in would.
        String code = codeOf(signIn());
        HttpURLConnection connection = post("/api/ek/member/",
                "{\"grantType\":\"authorization_code\",\"authorizationCode\":\"" + code + "\"}", "application/json");
        JsonObject detail = new Gson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        EKSSOAccessToken token = new Gson().fromJson(detail.get("token"), EKSSOAccessToken.class);
        // Overrides the backend's expiry so each test chooses how long the session stays valid.
        token.setExpiresIn(expiresIn);
        AppState.requireInstance().saveSsoToken(token);
        return token;
    }

    /** Runs the main looper (clock included) until the condition holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the looper clock by 100 ms and sleeps 20 ms of real time for
        // background threads; over 10 s that is at most about 500 passes, or roughly 50 s of
        // looper time. It returns silently on timeout, so callers assert afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static HttpURLConnection post(String path, String body, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BACKEND + path).openConnection();
        // Redirects are not followed, so signIn can read the 302 answer itself.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Forces the request to be sent and the status read before the connection is returned, so
        // callers can read headers or the body straight away.
        connection.getResponseCode();
        return connection;
    }
}
