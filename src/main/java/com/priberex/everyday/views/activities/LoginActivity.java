/*
 * Runs the sign-in screen: it shows a login fragment and, when an option is chosen, opens the web
 * login or join page in a custom tab. A redirect URL can come back through onUrlChanged or as
 * intent data, and both paths pass validateRedirectUrl before viewModel.authenticate. The
 * member-detail LiveData observed in onCreate drives onLoginResult, which goes home on success or
 * clears AppState and shows an error. The chosen screen type is kept in AppState between the two
 * steps so the result can be labelled as login or sign-up. Incoming links can also log out and
 * show a session-expired dialog, and a granted location permission stores the last known
 * coordinates.
 */
package com.priberex.everyday.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.priberex.everyday.R;
import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SessionUtils;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.swrve.sdk.SwrveSDK;

import app.sponsor.AuthViewModel;
import app.support.PriberexConfig;
import app.support.ContentfulCopyLoader;
import app.ui.binding.ActivityLoginBinding;
import app.fragments.LoginFragment;
import app.fragments.LoginWebFragment;

import app.browser.CustomTabLauncher;

import app.base.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginFragment.LoginListener, LoginWebFragment.WebPageListener {

    /**
     * Matched in onRequestPermissionsResult so that only this screen's location request is handled
     * there.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 103;

    private AuthViewModel viewModel;

    /**
     * Holds only the session-expired dialog, so onErrorDialogOk and onDestroy can dismiss it; the
     * login error dialog from showLoginError is never stored here.
     */
    private AlertDialog loginDialog;

    /**
     * Callback passed to CustomTabLauncher.launch in onOptionSelected; the fragment receives only
     * the screen type under "screen_type", and the loading indicator started here is ended by
     * onLoginResult.
     */
    private void showWebViewFragment(int screenType, Activity browser, Uri uri) {
        onLoadStarted();
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        Fragment fragment = LoginWebFragment.newInstance();
        fragment.setArguments(args);
        showFragment(fragment, "LoginWebViewFragment");
    }

    /**
     * getLastLocation can deliver null when no fix is available; in that case the previously
     * stored coordinates are left as they were.
     */
    private void saveLocation(Location location) {
        if (location != null) {
            appState.putDouble(AppState.Key.LAT_DOUBLE, location.getLatitude());
            appState.putDouble(AppState.Key.LNG_DOUBLE, location.getLongitude());
        }
    }

    /**
     * OK on a login error wipes AppState again and shows a fresh login button fragment, so the
     * user starts over from the option choice.
     */
    private void onLoginDialogOk(DialogInterface dialog, int which) {
        AppState.requireInstance().clearAll();
        showFragment(LoginFragment.newInstance(), "LoginButtonFragment");
    }

    private void onErrorDialogOk(DialogInterface dialog, int which) {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private void goToHome() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Bound to this activity's lifecycle, so a result posted while the screen is stopped is
     * delivered on return and the observer is dropped on destroy.
     */
    private void observeLoginResult() {
        viewModel.getMemberDetail().observe(this, this::onLoginResult);
    }

    /**
     * Clearing AppState first means the stored screen type and any partial session data do not
     * outlive a failed attempt.
     */
    private void showLoginError(String message) {
        AppState.requireInstance().clearAll();
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", this::onLoginDialogOk);
        alertDialog.show();
    }

    /**
     * Not cancelable, so only the OK button closes it; kept in loginDialog so onDestroy can
     * dismiss it if it is still showing.
     */
    private void showSessionExpiredDialog(String title, String message) {
        loginDialog = new AlertDialog.Builder(LoginActivity.this).create();
        loginDialog.setTitle(title);
        loginDialog.setMessage(message);
        loginDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), this::onErrorDialogOk);
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    /**
     * The first fragment is added to the empty content_frame without a back-stack entry; later
     * ones replace the current fragment and are pushed on the back stack. For example, on a fresh
     * create LoginButtonFragment is simply added, while after an error OK the new one replaces the
     * shown fragment and Back returns to it.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
            transaction.replace(R.id.content_frame, fragment, tag);
            transaction.addToBackStack(null);
        } else {
            transaction.add(R.id.content_frame, fragment, tag);
        }

        transaction.commit();
    }

    /**
     * Asks only when not yet granted; the answer arrives in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns false after showing an error for an empty URL or one containing
     * "error=consent_required" (the latter gets the consent message); any other URL returns true
     * and is left to authenticate.
     */
    private boolean validateRedirectUrl(String redirectUrl) {
        if (TextUtils.isEmpty(redirectUrl)) {
            showLoginError(OfferHelper.getGenericErrorMessage(this));
            return false;
        }

        if (redirectUrl.contains("error=consent_required")) {
            showLoginError(ContentfulCopyLoader.getDescriptionText(this,
                    "2CgXJCBcgQ5rSsflGTB3z2", getString(R.string.consent_error)));
            return false;
        }

        return true;
    }

    /**
     * Routes a deep link by its encoded path; a null path becomes "" because a String switch on
     * null throws NullPointerException, and unknown paths do nothing. Without link data, a true
     * "from_logout" extra shows the same session-expired dialog.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String encodedPath = data.getEncodedPath();
                if (encodedPath == null) {
                    encodedPath = "";
                }
                switch (encodedPath) {
                    case "/sessionExpired":
                        // Logs out with true and then shows the session-expired dialog;
                        // "/clearSession" below logs out with false and shows nothing.
                        SessionUtils.logout(true, this);
                        showSessionExpiredDialog(ContentfulCopyLoader.getDescriptionText(this,
                                "4JjmFWaD3Kn2XPixxoz2DA", getString(R.string.session_time_out)),
                                ContentfulCopyLoader.getDescriptionText(this,
                                        "6GZDImQI3CbiGpE8Qg1yM6", getString(R.string.session_time_out_desc)));
                        break;

                    case "/clearSession":
                        SessionUtils.logout(false, this);
                        break;

                    case "/auth":
                        // The full link string is validated and authenticated exactly as in
                        // onUrlChanged.
                        if (validateRedirectUrl(data.toString())) {
                            onLoadStarted();
                            viewModel.authenticate(data.toString());
                        }
                        break;
                }
            } else if(intent.getBooleanExtra("from_logout",false)){
                showSessionExpiredDialog(ContentfulCopyLoader.getDescriptionText(this,
                        "4JjmFWaD3Kn2XPixxoz2DA", getString(R.string.session_time_out)),
                        ContentfulCopyLoader.getDescriptionText(this,
                                "6GZDImQI3CbiGpE8Qg1yM6", getString(R.string.session_time_out_desc)));
            }
        }
    }

    /**
     * A null member detail counts as failure. The logged timing is now minus the view model's
     * request time, e.g. a request at 10,000 ms answered at 12,500 ms logs 2,500 ms.
     */
    private void onLoginResult(EKMemberDetail ekMemberDetail) {
        onLoadFinished();

        AnalyticsTracker.logTaskTiming("Login",
                Calendar.getInstance().getTimeInMillis() - viewModel.getRequestTime().getTimeInMillis());

        // The screen type is read and then removed so a later result cannot reuse it; 0 selects
        // the login event names, any other value the sign-up ones.
        int screenType = AppState.requireInstance().getInt(AppState.Key.SCREEN_TYPE);
        AppState.requireInstance().removeKeys(AppState.Key.SCREEN_TYPE);

        // On success, sets the "login_status" user attribute with tier and miles attributes added,
        // then opens HomeActivity and finishes this screen.
        if (ekMemberDetail != null) {
            SwrveSDK.event(screenType == 0 ? "login.success" : "sign_up.success");
            Map<String, String> attributeMap = new HashMap<String, String>();
            attributeMap.put("login_status", "true");
            SwrveSDK.userUpdate(SwrveAttributes.addTierAndMilesAttributes(attributeMap));
            goToHome();
        } else {
            SwrveSDK.event(screenType == 0 ? "login.failed" : "sign_up.failed");
            AppState.requireInstance().clearAll();
            showLoginError(OfferHelper.getGenericErrorMessage(this));
        }
    }

    private void hideStripe(View v) {
        offlineLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted() {
        showLoading();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override is skipped on API 25 and below
        if (Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onLoadFinished() {
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        // A re-created screen (e.g. after rotation) has handled its link already and keeps its
        // restored fragment.
        if (savedInstanceState == null) handleIntentData();

        // appState is assigned only here, after handleIntentData, and is later used by
        // saveLocation and onRequestPermissionsResult.
        appState = AppState.requireInstance();

        // Attached after handleIntentData may already have called authenticate; LiveData hands its
        // latest value to a new observer once started, so that result is not lost.
        observeLoginResult();

        if (savedInstanceState == null) showFragment(LoginFragment.newInstance(), "LoginButtonFragment");

        // Runs on every creation, including re-creation; the request is skipped when the
        // permission is already granted.
        requestLocationPermission();

        // offlineLayout is the inherited no-internet stripe; its close button only hides it.
        offlineLayout = binding.offlineLayout.getRoot();
        binding.offlineLayout.closeStripe.setOnClickListener(this::hideStripe);

        SwrveAttributes.updatePreferenceAlertsEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * The lint warning is suppressed because getLastLocation is only reached after the grant is
     * checked below.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (LOCATION_PERMISSION_REQUEST_CODE == requestCode) {
            // An empty grantResults array, as when the request is cancelled, counts as a denial
            // and is recorded through setLocationPermission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient locationClient = new FusedLocationProviderClient(this);
                locationClient.getLastLocation().addOnSuccessListener(this::saveLocation);
            } else {
                appState.setLocationPermission();
            }
        }
    }

    @Override
    public void onOptionSelected(int screenType) {
        // When offline, nothing is stored or tracked and the custom tab is not opened.
        if (!OfferHelper.isNetworkConnected(this)) {
            showNoInternet();
            return;
        }

        // Stored so onLoginResult can choose login or sign-up event names after the redirect comes
        // back.
        AppState.requireInstance().putInt(AppState.Key.SCREEN_TYPE, screenType);
        String trackName = screenType == 0 ? "Northwind Rewards login" : "Join Northwind Rewards";
        AnalyticsTracker.trackScreen(LoginActivity.this, trackName, trackName);
        SwrveSDK.event(screenType == 0 ? "login.screen" : "sign_up.screen");
        String loginUrl = PriberexConfig.getInstance().getWebLoginUrl();
        String joinUrl = PriberexConfig.getInstance().getJoinUrl();

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setStartAnimations(LoginActivity.this, R.anim.slide_in_up, R.anim.slide_out_down);
        intentBuilder.setExitAnimations(LoginActivity.this, R.anim.slide_in_down, R.anim.slide_out_up);
        intentBuilder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // setFlags replaces any existing flags with NO_HISTORY, then CLEAR_TOP is added, so the
        // tab is not kept in the back history.
        customTabsIntent.intent.setFlags((Intent.FLAG_ACTIVITY_NO_HISTORY));
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        CustomTabLauncher.launch(LoginActivity.this, customTabsIntent, Uri.parse(screenType == 0 ? loginUrl : joinUrl),
                (browser, uri) -> showWebViewFragment(screenType, browser, uri));
    }

    /**
     * Redirects reported by the web fragment take the same validate-then-authenticate path as
     * "/auth" links.
     */
    @Override
    public void onUrlChanged(String redirectUrl) {
        if (validateRedirectUrl(redirectUrl)) {
            onLoadStarted();
            viewModel.authenticate(redirectUrl);
        }
    }
}
