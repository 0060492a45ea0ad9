/*
 * Decides from Firebase Remote Config whether the running app must be updated and, if so, passes
 * the store URL to a listener. Callers create it through Builder. buildAndCheck runs the check
 * synchronously against the values Remote Config currently holds, and nothing here fetches or
 * activates new values.
 */
package app.support;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.logging.ErrorLogger;

/**
 * Class that checks for forced updates.
 */
public class ForceUpdateChecker {

    /** Interface that is called once an update is required */
    public interface UpdateListener {
        void onUpdateRequired(String url);
    }

    private UpdateListener listener;
    private Context context;

    private ForceUpdateChecker(Context context,
                               UpdateListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private void checkForUpdate() {

        final FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();

        ErrorLogger.debug("check: %s", firebase.getBoolean("force_update_required_android"));

        // Versions are compared only when the force-update flag is set; otherwise no callback
        // fires, whatever the versions are.
        if (firebase.getBoolean("force_update_required_android")) {
            long currentVersion = getCurrentVersion();
            long latestAppVersion = firebase.getLong("force_update_current_version_android");
            String updateUrl = firebase.getString("force_update_store_url_android");

            ErrorLogger.debug("check: %s", currentVersion);

            // The listener is optional; with none set, the check only logs.
            if (needsUpdate(currentVersion, latestAppVersion) && listener != null) {
                listener.onUpdateRequired(updateUrl);
            }
        }
    }

    private long getCurrentVersion() {
        // Fixed value used as the installed version in needsUpdate.
        return 4021L;
    }

    /**
     * Compares current version with the latest version from firebase config
     * and with the new version known to the app rater
     */
    private boolean needsUpdate(long currentVersion, long latestVersion) {
        // Either source can force an update. With current 4021, a remote latest of 4022 or a rater
        // version of 4022 returns true, while values equal to 4021 return false.
        return currentVersion < latestVersion || currentVersion < AppRater.getInstance(context).getNewVersion();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Package-private so Builder can reach the private checkForUpdate.
     */
    static void runCheck(ForceUpdateChecker checker) {
        checker.checkForUpdate();
    }

    public static class Builder {

        private UpdateListener listener;
        private Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, listener);
        }

        public ForceUpdateChecker buildAndCheck() {
            ForceUpdateChecker checker = build();
            runCheck(checker);
            return checker;
        }
    }
}
