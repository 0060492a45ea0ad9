/*
 * Sets up the app's services when the process starts and keeps Firebase Remote Config in step with
 * a force-update check. onCreate prepares AppState, the network SDK, the default Realm
 * configuration, Firebase and the update manager. It then starts Swrve push with a notification
 * channel, subscribes to the REMOTE_CONFIG messaging topic and fetches Remote Config. The fetch is
 * a chain of asynchronous steps: apply settings, then set defaults and fetchAndActivate, then
 * handle the result. The REMOTE_CONFIG_STALE flag in AppState decides whether the fetch runs from
 * onCreate or from the next resumed activity, and how long cached values may be reused. Swrve
 * payloads, visible or silent, become EKPushNotification records written to Realm and announced
 * with a local broadcast.
 */
package com.priberex.everyday;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.AuthInterceptor;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.views.activities.SplashActivity;
import com.priberex.sdk.models.EKPushNotification;
import com.priberex.sdk.modules.PriberexRealmModule;
import com.swrve.sdk.SwrveNotificationConfig;
import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.config.SwrveStack;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Map;

import app.logging.ErrorLogger;

import priberex.network.SdkInitializer;

import org.json.JSONObject;

import app.support.AppRater;
import app.support.PriberexConfig;

/**
 * Registers itself as its own ActivityLifecycleCallbacks, so activity creation and resume can
 * trigger update checks and stale-config refetches.
 */
public class SkyRewardsApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Created in initServices, which onCreate runs before any Remote Config fetch, so
     * handleFetchResult can use it without a null check.
     */
    private AppRater forceUpdateManager;
    /**
     * Only changed through setForceUpdateRequired; the fetch path in this class signals a forced
     * update through AppState.setEnabled instead.
     */
    private boolean forceUpdateRequired = false;

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // initServices comes before initSwrve because the Swrve callbacks write to the default
        // Realm configured there and read the AppState obtained there.
        initServices();

        initSwrve();

        AnalyticsTracker.getAnalytics(this);

        subscribeToRemoteConfigTopic();

        // When the stale flag is already set, the fetch is left to onActivityResumed, which runs
        // it with a zero minimum interval; otherwise a normal fetch honours the one-hour cache.
        if (!AppState.getInstance(this).isFlagSet(AppState.Key.REMOTE_CONFIG_STALE)) {
            fetchRemoteConfig();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // AppState.isEnabled() becomes true once handleFetchResult activates new Remote Config
        // values. Until then every activity other than the splash screen asks OfferHelper to check
        // for updates when it is created.
        if (!AppState.isEnabled()) {
            if (!(activity instanceof SplashActivity)) {
                OfferHelper.checkForUpdates(activity);
            }
        }
    }

    /**
     * This callback and the other empty ones below are required by the interface and have no work
     * to do.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppState appState = AppState.getInstance(this);
        // A successful fetch clears this flag in handleFetchResult and a failed one leaves it set,
        // so the fetch is retried on each resume until one succeeds.
        if (appState.isFlagSet(AppState.Key.REMOTE_CONFIG_STALE)) {
            fetchRemoteConfig();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // region Getters and Setters

    public boolean isForceUpdateRequired() {
        return forceUpdateRequired;
    }

    public void setForceUpdateRequired(boolean forceUpdateRequired) {
        this.forceUpdateRequired = forceUpdateRequired;
    }

    // endregion

    // region Initialization Helpers

    private void initSwrve() {
        // Any failure while building the config or creating the Swrve instance is logged and
        // swallowed, so the app starts without push rather than crashing.
        try {
            SwrveConfig config = new SwrveConfig();
            config.setSelectedStack(SwrveStack.EU);

            NotificationChannel defaultChannel = null;

            // Notification channels exist only from Android 8.0 (API 26); on older versions
            // defaultChannel stays null and is passed to the builder as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "com.priberex.everyday.defaultChannel";
                String channelName = "Notifications";

                defaultChannel =
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(defaultChannel);
                }
            }

            SwrveNotificationConfig swrveNotificationConfig =
                    new SwrveNotificationConfig.Builder(R.drawable.ic_launcher, R.drawable.ic_notification_icon, defaultChannel)
                            .activityClass(SplashActivity.class)
                            .largeIconDrawableId(R.drawable.ic_launcher)
                            .accentColorHex("#c60c30")
                            .build();

            config.setNotificationConfig(swrveNotificationConfig);
            // Visible pushes reach onNotificationReceived, which stores the raw JSON before
            // parsing; the silent-push listener set below skips that step and goes straight to
            // parseNotification.
            config.setNotificationListener(this::onNotificationReceived);

            PriberexConfig.getInstance().load(this);
            // Reads the Swrve app id and key from PriberexConfig, so the load call just above must
            // come first.
            SwrveSDK.createInstance(this, PriberexConfig.getInstance().getSwrveAppId(), PriberexConfig.getInstance().getSwrveAppKey(), config);
            SwrveSDK.setSilentPushListener(this::parseNotification);
        } catch (Exception e) {
            ErrorLogger.logError(e, "Could not initialize the Swrve SDK");
        }
    }

    private void initServices() {
        // Obtains AppState with the application context before anything else uses it;
        // onNotificationReceived later calls requireInstance(), which takes no context.
        AppState.getInstance(this);

        SdkInitializer.initialize(this, new AuthInterceptor());

        // Default configuration for every Realm.getDefaultInstance() call, including
        // saveNotificationToRealm. A schema change wipes the stored data instead of migrating it,
        // and reads and writes are permitted on the main thread.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("com.priberex.sdk.realm")
                .modules(new PriberexRealmModule())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build());

        PriberexConfig.getInstance().load(this);

        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);

        // resetOnVersionUpgrade runs at every start; handleFetchResult later hands this same
        // manager the version number from Remote Config.
        forceUpdateManager = AppRater.getInstance(this);
        forceUpdateManager.resetOnVersionUpgrade();
    }

    private void fetchRemoteConfig() {
        FirebaseApp.initializeApp(this);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        AppState appState = AppState.getInstance(this);

        // A stale config is fetched right away, otherwise the cached values are used for an hour
        long minFetchInterval = appState.isFlagSet(AppState.Key.REMOTE_CONFIG_STALE) ? 0L : 3600L;

        FirebaseRemoteConfigSettings configSettings = buildConfigSettings(minFetchInterval);

        // The settings must be in place before fetching, so the rest of the chain starts only when
        // setConfigSettingsAsync completes.
        remoteConfig.setConfigSettingsAsync(configSettings)
                .addOnCompleteListener(task -> into(remoteConfig, configSettings, appState, task));
    }

    private FirebaseRemoteConfigSettings buildConfigSettings(long delay) {
        return new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(delay)
                .build();
    }

    private void subscribeToRemoteConfigTopic() {
        FirebaseMessaging launchMessaging = FirebaseMessaging.getInstance();

        // A failed subscription is retried once by resubscribeOnRemoteConfigFailure.
        launchMessaging.subscribeToTopic("REMOTE_CONFIG")
                .addOnCompleteListener(SkyRewardsApplication::resubscribeOnRemoteConfigFailure);
    }

    // endregion

    // region Callback/Listener Reactions

    private void onNotificationReceived(JSONObject message) {
        // A null message skips storing the raw payload but is still passed on; parseNotification
        // then fails inside its try block and saves nothing.
        if (message != null) {
            AppState.requireInstance().putString(AppState.Key.NOTIFICATION_DATA, message.toString());
        }

        parseNotification(this, message);
    }

    // endregion

    // region Asynchronous Callback Handlers

    private void into(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings configSettings, AppState appState, Task<Void> task) {
        // Defaults stand in for any of these keys that the fetched config lacks, including the
        // target version read with getLong in handleFetchResult.
        Map<String, Object> defaultConfig = new HashMap<>();

        defaultConfig.put("force_update_required_android", Boolean.TRUE);

        defaultConfig.put("force_update_current_version_android", 1);

        defaultConfig.put("force_update_store_url_android", "https://play.google.com/store/apps/details?id=com.priberex.everyday");

        remoteConfig.setDefaultsAsync(defaultConfig);

        // fetchAndActivate completes with true when newly fetched values were activated. It
        // completes with false when the active values were already current, which includes cached
        // results served inside the minimum interval.
        remoteConfig.fetchAndActivate().addOnCompleteListener(fetchTask -> handleFetchResult(remoteConfig, configSettings, appState, fetchTask));
    }

    private void handleFetchResult(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings configSettings, AppState appState, Task<Boolean> fetchTask) {
        // A true result forces an update. Otherwise the update check runs only when
        // the minimum fetch interval is non-zero.
        if (fetchTask.isSuccessful()) {
            Boolean isUpdated = fetchTask.getResult();

            if (isUpdated != null && isUpdated) {
                boolean forceUpdateCurrentlyRequired = true;
                // Marks the forced update in AppState, which also stops onActivityCreated from
                // checking for updates on each new activity.
                AppState.setEnabled(forceUpdateCurrentlyRequired);

                // getLong yields 0 when the key holds no numeric value, and that 0 would be passed
                // on as the new version.
                forceUpdateManager.setNewVersion(remoteConfig.getLong("force_update_current_version_android"));

                OfferHelper.broadcastForceUpdate(getApplicationContext());
            } else if (configSettings.getMinimumFetchIntervalInSeconds() != 0L) {
                OfferHelper.checkForUpdates(this);
            }

            // Cleared after every successful fetch, whatever the result, so onActivityResumed
            // stops refetching.
            appState.putBoolean(AppState.Key.REMOTE_CONFIG_STALE, false);
        } else {
            // A failed fetch still runs the update check against the values already active, and it
            // leaves the stale flag unchanged.
            OfferHelper.checkForUpdates(this);

            ErrorLogger.debug("Fetch failed");
        }
    }

    // endregion

    // region Helper Methods

    private static void saveNotification(EKPushNotification pushNotification, Context context, Realm realm) {
        realm.insertOrUpdate(pushNotification);

        // The local broadcast tells in-process listeners that stored notifications changed; it is
        // sent from inside the transaction callback, before executeTransaction commits.
        Intent updateBroadcast = new Intent("com.priberex.everyday.pn.update");

        LocalBroadcastManager.getInstance(context).sendBroadcast(updateBroadcast);
    }

    private static void resubscribeOnRemoteConfigFailure(Task<Void> task) {
        // Retries once; the result of the retry is not observed.
        if (!task.isSuccessful()) {
            FirebaseMessaging launchMessaging = FirebaseMessaging.getInstance();

            launchMessaging.subscribeToTopic("REMOTE_CONFIG");
        }
    }

    private void saveNotificationToRealm(Context context, EKPushNotification pushNotification) {
        Realm.init(context);

        // try-with-resources closes the Realm. A null notification opens and closes it without
        // writing, and any exception, including a failed transaction, is swallowed so the push
        // callback does not throw.
        try (Realm realm = Realm.getDefaultInstance()) {
            if (pushNotification != null) {
                realm.executeTransaction(transaction -> saveNotification(pushNotification, context, transaction));
            }
        } catch (Exception exception) {
            // NoOp
        }
    }

    private void parseNotification(Context context, JSONObject message) {
        try {
            // Optional keys are copied only when present, so missing ones keep
            // EKPushNotification's own values.
            EKPushNotification pushNotification = new EKPushNotification();

            if (message.has("offer_id")) {
                pushNotification.setOfferId(message.getString("offer_id"));
            }
            if (message.has("sponsor_id")) {
                pushNotification.setSponsorId(message.getString("sponsor_id"));
            }
            if (message.has("text")) {
                pushNotification.setText(message.getString("text"));
            }
            pushNotification.setIsNotificationNew(true);
            // Without event_data the current date-time from OfferHelper is used, so eventData is
            // set on every saved record, just as the received date-time below is.
            if (message.has("event_data")) {
                pushNotification.setEventData(message.getString("event_data"));
            } else {
                pushNotification.setEventData(OfferHelper.formatCurrentDubaiDateTime());
            }
            pushNotification.setNotifReceivedDateTime(OfferHelper.formatCurrentDubaiDateTime());
            pushNotification.setIsNotificationNew(true);

            saveNotificationToRealm(context, pushNotification);
        } catch (Exception exception) {
            // NoOp
        }
    }

    // endregion
}
