/*
 * Entry screen that decides where the app goes at launch. onCreate starts dynamic-link lookup for
 * campaign analytics and a Vault sync of the copy content; the sync results subscription is
 * disposed in onDestroy. Unless the inherited isRedirecting flag is set, it then routes: with no
 * SSO token it goes to login after one second, otherwise checkSession runs. checkSession either
 * refreshes the token and waits for a result code, or loads member details and goes home after one
 * second. A 400 or 401 result opens the session-expired URL instead of home.
 */
package com.priberex.everyday.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.contentful.vault.SyncConfig;
import com.contentful.vault.SyncResult;
import com.contentful.vault.Vault;
import com.priberex.everyday.R;
import com.priberex.everyday.models.contentfulldata.SkywardsSpace;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SessionUtils;
import com.swrve.sdk.SwrveSDK;

import app.links.DynamicLinkRetriever;
import app.links.PendingLinkData;
import app.logging.ErrorLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.sponsor.ProfileViewModel;
import app.support.ContentfulCopyLoader;

import app.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the subscription to Vault sync results, so onDestroy can dispose it.
     */
    private Disposable disposable;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched with the application context. checkSession later reads the same singleton
        // through requireInstance.
        AppState state = AppState.getInstance(getApplicationContext());
        setContentView(R.layout.activity_splash);
        // The link lookup and the content sync start before the redirect check, so they run even
        // when no navigation follows.
        handleDynamicLink();
        Vault.with(getApplicationContext(), SkywardsSpace.class)
                .requestSync(SyncConfig.builder().setClient(ContentfulCopyLoader.getContentfulClient()).build());
        // Sync results are delivered on the main thread to onSyncResult.
        disposable = Vault.observeSyncResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashActivity::onSyncResult);
        if (isRedirecting) {
            return;
        }

        if (state.hasSsoAccessToken()) {
            checkSession();
        } else {
            new Handler().postDelayed(this::navigateToLogin, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void navigateToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void checkSession() {
        ProfileViewModel viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        // The token is refreshed only when there is no valid access token and the device is
        // online. In every other case, including offline with no valid token, the code goes
        // straight to the home path.
        if (TextUtils.isEmpty(AppState.requireInstance().getValidAccessToken()) && OfferHelper.isNetworkConnected(this)) {
            viewModel.refreshSsoToken();
            // Each emitted result code runs handleSessionResult.
            viewModel.getResultCode().observe(this, integer -> handleSessionResult(viewModel, integer));
        } else {
            viewModel.loadMemberDetail();
            new Handler().postDelayed(this::navigateToHome, 1000);
        }
    }

    private void handleDynamicLink() {
        DynamicLinkRetriever.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, SplashActivity::trackDeepLink).addOnFailureListener(this, SplashActivity::logDynamicLinkError);
    }

    private void handleSessionResult(ProfileViewModel viewModel, Integer status) {
        // Only 400 and 401 count as an expired session; any other code loads member details and
        // opens home straight away.
        if (status == 400 || status == 401) {
            SessionUtils.openUrl("/sessionExpired", true, this);
            return;
        }
        viewModel.loadMemberDetail();
        navigateToHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this,"Splash screen", "Splash screen");
        SwrveSDK.event("splashscreen");
    }

    private static void onSyncResult(SyncResult syncResult) throws Exception {

    }

    /**
     * getQueryParameters returns a list, and String.valueOf prints it with brackets. So
     * utm_source=news gives "[news]", and a missing parameter gives "[]".
     */
    private static void trackDeepLink(PendingLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();
            String source = "", campaign = "", medium = "";
            if (deepLink != null) {
                source = String.valueOf(deepLink.getQueryParameters("utm_source"));
                campaign = String.valueOf(deepLink.getQueryParameters("utm_campaign"));
                medium = String.valueOf(deepLink.getQueryParameters("utm_medium"));
            }

            // Empty query parameters print as "[]"; fall back to the campaign data bundle
            if ("[]".equalsIgnoreCase(source) || "[]".equalsIgnoreCase(campaign) || ("[]".equalsIgnoreCase(medium) && pendingDynamicLinkData.getExtras() != null)) {
                Bundle extras = OfferHelper.getCampaignBundle(pendingDynamicLinkData.getExtras());
                // With no campaign bundle, the bracketed query values are the ones logged.
                if (extras != null) {
                    source = extras.getString("source", "");
                    campaign = extras.getString("campaign", "");
                    medium = extras.getString("medium", "");
                }
            }
            AnalyticsTracker.logCampaignDetails(source, campaign, medium);
        }
    }

    private static void logDynamicLinkError(Exception exception) {
        ErrorLogger.logError(exception, "getDynamicLink:onFailure");
    }
}
