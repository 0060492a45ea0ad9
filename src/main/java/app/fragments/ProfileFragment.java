/*
 * Shows the member's profile screen: name and membership number from AppState, option labels from
 * the copy loader, a version line, a location switch and a notification icon. onCreateView binds
 * the views and fills them once, while onResume runs a force-update check, refreshes the icon and
 * registers a local receiver that onPause unregisters, so broadcasts only refresh the icon while
 * the fragment is resumed. One View.OnClickListener routes every row click; the log-out row opens
 * a dialog whose buttons come back to the DialogInterface.OnClickListener. The fields
 * locationEnabled and notificationsEnabled keep the last seen states so analytics events are sent
 * only when a state changes.
 */
package app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.browser.CustomTabLauncher;
import priberex.network.ConfigManager;
import app.support.PriberexConfig;
import app.support.ContentfulCopyLoader;
import app.support.ForceUpdateChecker;
import app.support.NotificationUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AnalyticsTracker;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SessionUtils;
import com.priberex.everyday.utilities.SwrveAttributes;
import com.priberex.everyday.views.activities.ManageNotification;
import com.priberex.everyday.views.activities.NotificationListActivity;
import com.priberex.everyday.views.activities.PolicyActivity;
import com.priberex.everyday.views.activities.StatementActivity;
import com.swrve.sdk.SwrveSDK;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * this class is used to show profile details of a user.
 */
public class ProfileFragment extends Fragment implements DialogInterface.OnClickListener, View.OnClickListener, ForceUpdateChecker.UpdateListener {

    private TextView logOutView;
    private TextView versionView;
    private SwitchCompat locationSwitch;
    private TextView statementView;
    private TextView toolbarTitle;
    private TextView earningLabel;
    private TextView settingsLabel;
    private TextView usefulInfoLabel;
    private TextView termsView;
    private TextView faqView;
    private TextView privacyPolicyView;
    private TextView contactUsView;
    private TextView notificationsView;
    private TextView locationView;
    private TextView nameView;
    private TextView milesView;
    /**
     * Both start false and are compared in updateLocationAndNotifications, so on the first call
     * any setting that is already enabled counts as a change and is logged once.
     */
    private boolean notificationsEnabled;
    private boolean locationEnabled;
    /**
     * Written as a side effect of getPageUrl and read straight after it in openInfoPage for screen
     * tracking, so getPageUrl must run before the title is used.
     */
    private String pageTitle;
    private ImageView notificationIcon;

    /**
     * this method will returns updated instance of the fragment
     *
     * @return
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Fetch contact US
     * @return String
     */
    private String getContactUsUrl() {
        // The environment string picks the copy key: "2" in any letter case selects the first key,
        // and any other value, null included, selects the second.
        String env = ConfigManager.getInstance().getEnvironment();
        // The PriberexConfig contact URL is passed as the copy loader's third argument whichever
        // key is chosen.
        String providerId = "2".equalsIgnoreCase(env) ? "1aK0zwxKhQ2VWiXAnZLj2T" : "2275pU9RQ02VvM5jc1KjWo";
        // The URL comes from the copy loader, with the PriberexConfig contact URL passed along;
        // unlike the other three pages, this one has no per-environment URL of its own.
        return ContentfulCopyLoader.getProfileOptionText(getContext(), providerId, PriberexConfig.getInstance().getContactUsUrl());
    }

    /**
     * Fetch faq url
     * @return String
     */
    private String getFaqUrl() {
        String env = ConfigManager.getInstance().getEnvironment();
        String providerId;
        String url;
        // The copy key and the URL change together with the environment, so both branches must be
        // edited as a pair.
        if ("2".equalsIgnoreCase(env)) {
            providerId = "6qluyeeTq3hivOe8Kz795y";
            url = "https://www.airline.example/ae/english/help/faq-topics/loyalty-programme/";
        } else {
            providerId = "25TyCiudrPnRWKbhanSWcQ";
            url = "https://uat.airline.example/ae/english/help/faq-topics/loyalty-programme/";
        }
        // The environment URL goes to the copy loader as its third argument, and the loader's
        // result is what openInfoPage opens.
        return ContentfulCopyLoader.getProfileOptionText(getContext(), providerId, url);
    }

    /**
     * Refreshes the notification icon when a notification update is broadcast
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        // Registered in onResume with a filter for the same action and unregistered in onPause;
        // the action check inside repeats that filter.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.priberex.everyday.pn.update".equals(intent.getAction())) {
                // Goes through the static helper because this code runs inside the anonymous
                // receiver class.
                refreshNotificationIcon(ProfileFragment.this);
            }
        }
    };

    /**
     * method to update notification icon
     */
    private void updateNotificationIcon() {
        // Reads only OfferHelper's flag, so the icon is right only as often as this runs: on
        // resume and on each update broadcast.
        if (OfferHelper.hasNewNotifications()) {
            notificationIcon.setImageResource(R.drawable.ic_notification_newmessage);
        } else {
            notificationIcon.setImageResource(R.drawable.ic_notification_rest);
        }
    }

    /**
     * method to get url fom the page type
     */
    private String getPageUrl(int type) {
        // Maps the row type to a URL and sets pageTitle; for example type 2 sets "Privacy Policy"
        // and returns getPrivacyPolicyUrl(), while any type outside 0 to 3 returns an empty url
        // and an empty title.
        String url = "";
        switch (type) {
            case 0:
                pageTitle = "FAQ";
                url = getFaqUrl();
                break;
            case 1:
                pageTitle = "Terms and conditions";
                url = getTermsUrl();
                break;
            case 2:
                pageTitle = "Privacy Policy";
                url = getPrivacyPolicyUrl();
                break;
            case 3:
                pageTitle = "Contact Us";
                url = getContactUsUrl();
                break;
            default:
                pageTitle = "";
                break;
        }
        return url;
    }

    /**
     * Fetch Terms and Condition Url
     * @return terms condition url
     */
    private String getTermsUrl() {
        String env = ConfigManager.getInstance().getEnvironment();
        String providerId;
        String url;
        if ("2".equalsIgnoreCase(env)) {
            providerId = "5EkxcgYbJT5oynE4nTN7pX";
            url = "https://www.airline.example/ae/english/loyalty/about/loyalty-programme-rules.aspx";
        } else {
            providerId = "3HIln6LGj0NYohwZwevRg3";
            url = "https://uat.airline.example/ae/english/loyalty/about/loyalty-programme-rules.aspx";
        }
        return ContentfulCopyLoader.getProfileOptionText(getContext(), providerId, url);
    }

    /**
     * Get privacy and policy url
     * @return privacy policy url
     */
    private String getPrivacyPolicyUrl() {
        String env = ConfigManager.getInstance().getEnvironment();
        String providerId;
        String url;
        if ("2".equalsIgnoreCase(env)) {
            providerId = "3FNq6A9lvoD8D7uY99GLL6";
            url = "https://www.airline.example/ae/english/sitetools/privacy_policy.aspx";
        } else {
            providerId = "3yRuiJo8HzMsgSLTxbbIW0";
            url = "https://uat.airline.example/ae/english/sitetools/privacy_policy.aspx";
        }
        return ContentfulCopyLoader.getProfileOptionText(getContext(), providerId, url);
    }

    /**
     * this method will binds the view with corresponding field
     *
     * @param view
     */
    private void bindViews(View view) {
        // Each id must exist in fragment_my_profile; a missing one leaves its field null and the
        // listener calls below would throw.
        logOutView = view.findViewById(R.id.tvLogOut);
        versionView = view.findViewById(R.id.tvVersion);
        statementView = view.findViewById(R.id.tvMyStatement);
        locationSwitch = view.findViewById(R.id.swLocation);
        toolbarTitle = view.findViewById(R.id.tvToolBarTitle);
        earningLabel = view.findViewById(R.id.tvMyEarningLabel);
        settingsLabel = view.findViewById(R.id.tvSettingsLabel);
        usefulInfoLabel = view.findViewById(R.id.tvUseFullInfo);
        faqView = view.findViewById(R.id.tvfaq);
        termsView = view.findViewById(R.id.tvTerms);
        privacyPolicyView = view.findViewById(R.id.tvPrivacyPolicy);
        contactUsView = view.findViewById(R.id.tvContactUs);
        notificationIcon = view.findViewById(R.id.imgNotification);
        notificationsView = view.findViewById(R.id.tvNotifications);
        locationView = view.findViewById(R.id.tvLocation);
        nameView = view.findViewById(R.id.tvName);
        milesView = view.findViewById(R.id.tvMiles);
        // Kept as a local, not a field; it shares the tvLocation case in onClick(View).
        View viewLocationClick = view.findViewById(R.id.viewLocation);

        // Every view given this listener must have a case in onClick(View), which dispatches by
        // view id.
        notificationIcon.setOnClickListener(this);
        locationView.setOnClickListener(this);
        notificationsView.setOnClickListener(this);
        viewLocationClick.setOnClickListener(this);
        statementView.setOnClickListener(this);
        logOutView.setOnClickListener(this);
        faqView.setOnClickListener(this);
        termsView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);

    }

    /**
     * This method will open the corresponding policy screen
     *
     * @param policyType
     * @param activity
     * @param url
     */
    private void openPolicyScreen(int policyType, Activity activity, Uri url) {
        // Given to CustomTabLauncher as the lambda in openInfoPage; PolicyActivity receives the
        // page type (0 FAQ, 1 terms, 2 privacy, 3 contact) under policy_screen_type.
        Intent intent = new Intent(getActivity(), PolicyActivity.class);
        intent.putExtra("policy_screen_type", policyType);
        startActivity(intent);
    }

    /**
     * This method will handles force update dialog click
     *
     * @param urlFromGooglePlayConfig
     * @param dialog
     * @param which
     */
    private void onForceUpdateConfirmed(String urlFromGooglePlayConfig, DialogInterface dialog, int which) {
        // Runs from the force-update dialog's positive button; openAppStore also ends the process.
        openAppStore(urlFromGooglePlayConfig);
    }

    /**
     * this method will close the app
     */
    private static void exitApp(DialogInterface dialog, int which) {
        // Runs from the negative button of the non-cancelable force-update dialog, so declining
        // the update ends the process.
        System.exit(0);
    }

    /**
     * Open the corresponding web page view when we tab the information
     *
     * @param type
     */
    private void openInfoPage(int type) {
        // The builder animations and the launcher both need a live activity, so nothing happens
        // while detached.
        if (getActivity() == null) return;
        // Must come before trackScreen, because this call is what sets pageTitle.
        String pageUrl = getPageUrl(type);
        AnalyticsTracker.trackScreen(getActivity(), pageTitle, pageTitle);
        Uri url = Uri.parse(pageUrl);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        /* set animation */
        builder.setStartAnimations(getActivity(),
                R.anim.slide_in_up, R.anim.slide_out_down);
        // Exit animations play when the user leaves the custom tab.
        builder.setExitAnimations(getActivity(),
                R.anim.slide_in_down, R.anim.slide_out_up);

        // Lets the tab hide its URL bar as the page scrolls.
        builder.enableUrlBarHiding();

        // Shows the page title in the tab toolbar.
        builder.setShowTitle(true);
        // The lambda forwards the original row type, so the PolicyActivity screen knows which page
        // was asked for.
        CustomTabLauncher.launch(getActivity(), builder.build(), url,
                (activity, uri) -> openPolicyScreen(type, activity, uri));

    }

    /**
     * this method will open app store
     *
     * @param url The uri to the target app.
     */
    private void openAppStore(String url) {
        // A null or empty URL from the update checker is replaced by the remote config value under
        // force_update_store_url_android.
        if (TextUtils.isEmpty(url)) {
            url = FirebaseRemoteConfig.getInstance().getString("force_update_store_url_android");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK with CLEAR_TASK starts the store view in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The process ends right after the store intent is sent, so this method never returns to
        // the screen.
        System.exit(0);
    }

    /**
     * This method will sets the corresponding labels values
     */
    private void setLabels() {
        // Each label is the copy loader's text for its key, with the bundled string resource
        // passed as the third argument.
        toolbarTitle.setText(ContentfulCopyLoader.getHeaderText(getActivity(), "74aCFRd4NdMfZLyk4ZVo92", getString(R.string.my_profile)));
        earningLabel.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "2E9WXdrRsR4yj7zsb5zFIb", getString(R.string.my_earning)));
        statementView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "70KVa8T8B7vex4v11yD1DR", getString(R.string.skywards_everyday_statement)));
        settingsLabel.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "4JUa1MNQYRfMi2aEHVcXQe", getString(R.string.settings)));
        notificationsView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "4SQFYGj3o4ObU8NULaqhOB", getString(R.string.manage_notification)));
        locationView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "E2Qg66hdngl4AoWRser6o", getString(R.string.location)));
        usefulInfoLabel.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "25c9rKI40BSeV44oePqtw6", getString(R.string.useful_information)));
        faqView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "3ov31bytipeNlAJfGfANEl", getString(R.string.faq)));
        termsView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "5dHTXoUl9GLagF3Ks34Kct", getString(R.string.term_conditions)));
        privacyPolicyView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "7LwAoeAgBku7yhMu9mZVLU", getString(R.string.privacy_policy)));
        contactUsView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "32QNLXPxJyvavbfv5cCeUD", getString(R.string.contact_us)));
        logOutView.setText(ContentfulCopyLoader.getProfileOptionText(getActivity(), "2CNBGH1ZhfQ0TiB8xmiEeU", getString(R.string.log_out)));
    }

    /**
     * This method will sets the profile details of the user and these details will get from AppState
     */
    private void setProfileInfo() {
        AppState appState = AppState.requireInstance();

        // Both names default to empty, so a member with neither stored shows a single space.
        String userName = appState.getString(AppState.Key.EK_FIRST_NAME, "") + " " + appState.getString(AppState.Key.EK_LAST_NAME, "");
        nameView.setText(userName);
        String memberNumber = OfferHelper.getSkywardsNumber();
        String number;
        String value = "Rewards membership number";
        String prefix = "EK";
        // leading zeros of the stored number are replaced by the prefix
        if (!TextUtils.isEmpty(memberNumber) && memberNumber.startsWith("00")) {
            // Worked cases: "0012345" becomes "EK12345" and "012345" also becomes "EK12345"; the
            // double-zero test must come first or "00" would leave one zero behind.
            number = memberNumber.replaceFirst("00", prefix);
        } else if (!TextUtils.isEmpty(memberNumber) && memberNumber.startsWith("0")) {
            number = memberNumber.replaceFirst("0", prefix);
        } else {
            // A number with no leading zero keeps every digit, e.g. "12345" gives "EK12345"; an
            // empty stored number gives just "EK".
            number = prefix + memberNumber;
        }

        // The final text is the loaded label, then ": ", then the prefixed number, e.g. "...:
        // EK12345".
        value = ContentfulCopyLoader.getProfileOptionText(getActivity(), "1KnlGXxhsXdSnhGjobP3Kh", value) + ": " + number;
        milesView.setText(value);
    }
    /**
     * Update location and notifications settings.
     */
    private void updateLocationAndNotifications() {
        // Needs an activity for the permission check; when detached, the switch and saved states
        // stay as they were.
        if(getActivity() == null) return;
        boolean isLocationEnabled = OfferHelper.hasFineLocationPermission(getActivity());
        boolean isNotificationEnabled = NotificationUtils.areNotificationsEnabled(getContext());

        // Logs only on a change, so repeated refreshes from resume, permission results or activity
        // results do not repeat events.
        if (isLocationEnabled != locationEnabled) {
            locationEnabled = isLocationEnabled;
            AnalyticsTracker.logLocationServiceStatus(isLocationEnabled);
            AnalyticsTracker.logToggleClick("Location:" + (isLocationEnabled ? "On" : "Off"));
        }

        // A notification change also updates the push attribute through SwrveAttributes, not just
        // analytics.
        if (isNotificationEnabled != notificationsEnabled) {
            notificationsEnabled = isNotificationEnabled;
            SwrveAttributes.updatePreferenceAlertsEnabled(isNotificationEnabled);
            AnalyticsTracker.logToggleClick("Notifications:" + (isNotificationEnabled ? "On" : "Off"));
        }

        // The switch always mirrors the real permission, whatever the user tapped, because onClick
        // reads the switch before asking.
        locationSwitch.setChecked(isLocationEnabled);
    }

    /**
     * This method will sets the version number
     */
    private void setVersionText() {
        // The version shown is a fixed string formatted into R.string.version, not read from the
        // package.
        versionView.setText(getString(R.string.version, "1.3.2"));
    }

    /**
     * This method will shows the dialog for update the version while its required
     *
     * @param url
     */
    private void showForceUpdateDialog(String url) {
        // Title, message and both button texts come from the copy loader with string resources as
        // the third argument.
        String title = ContentfulCopyLoader.getDescriptionText(getActivity(), "11gOwNJpUlyav5i5OJ3sf8", getString(R.string.force_upgrade_alert_title));
        String message = ContentfulCopyLoader.getDescriptionText(getActivity(), "IKsHknpJV46vtCzZr0zyl", getString(R.string.force_upgrade_alert_msg));
        String ok = ContentfulCopyLoader.getCtaText(getActivity(), "4eH9WXxruaGpj9eCUZPabL", getString(R.string.force_upgrade_alert_ok));
        String cancel = ContentfulCopyLoader.getCtaText(getActivity(), "5Wt9lkfeXjHl7dCnX8YUtW", getString(R.string.force_upgrade_alert_cancel));

        // Not cancelable, so back or an outside tap cannot close it; the user must update or exit.
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> {
                    onForceUpdateConfirmed(url, dialog, which);
                })
                .setNegativeButton(cancel, (dialog, which) -> {
                    exitApp(dialog, which);
                })
                .setCancelable(false)
                .create();

        // The dialog was just created, so it is shown once here.
        if (alertDialog.isShowing()) alertDialog.dismiss();
        alertDialog.show();
    }

    /**
     * this method will inflate the indicated resources
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return completed view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run first, because the three setters and the settings refresh all use the
        // bound fields.
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        bindViews(view);
        setProfileInfo();
        setLabels();
        setVersionText();
        updateLocationAndNotifications();
        return view;
    }

    /**
     * On pause of the fragment
     */
    @Override
    public void onPause() {
        // Pairs with the registration in onResume, keeping the receiver registered only while the
        // fragment is resumed.
        super.onPause();
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-reads both settings whatever the request code or grant results are.
        updateLocationAndNotifications();
    }

    /**
     * this method checks for a required update and listens for notification updates
     */
    @Override
    public void onResume() {
        // The checker calls back onUpdateRequired on this fragment when an update is required.
        super.onResume();
        if (getActivity() != null)
            ForceUpdateChecker.builder(getActivity()).setListener(this).buildAndCheck();

        // Refreshes on every resume, since broadcasts sent while paused are not received.
        updateNotificationIcon();

        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(notificationReceiver, new IntentFilter("com.priberex.everyday.pn.update"));
        // Sent on every resume, including a return from any screen opened here.
        SwrveSDK.event("my_profile.screen");
    }

    /**
     * this method will shows the dialog
     *
     * @param urlFromGooglePlayConfig The uri data copied from google play console.
     */
    @Override
    public void onUpdateRequired(String urlFromGooglePlayConfig) {
        // The dialog builder needs an activity, so a callback arriving after detach is dropped.
        if (getActivity() != null)
            showForceUpdateDialog(urlFromGooglePlayConfig);
    }

    /**
     * This method will handles the ok button action of the dialog
     *
     * @param dialog The clicked dialog.
     * @param which  Which button is clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the cancel button falls through and the dialog simply
        // closes.
        if (which == DialogInterface.BUTTON_POSITIVE && getActivity() != null) {
            // With no network the tap does nothing beyond closing the dialog.
            if (OfferHelper.isNetworkConnected(getActivity())) {
                SwrveSDK.event("logout.click");
                AnalyticsTracker.logCtaClick("Log out");

                // Log-out is done by opening the /clearSession path through SessionUtils.
                SessionUtils.openUrl("/clearSession", false, getActivity());
            }
        }
    }

    /**
     * This method will refresh the location and notification settings
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code, so a return from app settings also refreshes the
        // switch.
        updateLocationAndNotifications();
    }

    /**
     * this method handles onclick
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogOut:
                // Uses the platform AlertDialog with this fragment as both buttons' listener,
                // which lands in onClick(DialogInterface).
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // Title and message fall back to the same warning_logout string when the loader
                // has no text.
                String title = ContentfulCopyLoader.getDescriptionText(getActivity(), "4iEoQL7XxKYXcurthYgGBg", getString(R.string.warning_logout));
                alertDialog.setTitle(title);
                String msg = ContentfulCopyLoader.getDescriptionText(getActivity(), "1QdbGxgUwgzvHmnSYtI8o2", getString(R.string.warning_logout));
                alertDialog.setMessage(msg);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.log_out), this);
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), this);
                alertDialog.show();
                break;
            case R.id.tvMyStatement:
                AnalyticsTracker.logLinkClick("Member Statement");
                startActivity(new Intent(getActivity(), StatementActivity.class));
                break;

            case R.id.tvfaq:
                AnalyticsTracker.logLinkClick("Useful Information:FAQ");
                openInfoPage(0);
                break;

            case R.id.tvTerms:
                AnalyticsTracker.logLinkClick("Useful Information:Terms and Conditions");
                openInfoPage(1);
                break;

            case R.id.tvPrivacyPolicy:
                AnalyticsTracker.logLinkClick("Useful Information:Privacy Policy");
                openInfoPage(2);
                break;

            case R.id.tvContactUs:
                AnalyticsTracker.logLinkClick("Useful Information:Contact Us");
                openInfoPage(3);
                break;

            // The row and its label act the same: the switch state taken before anything changes
            // decides the path.
            case R.id.viewLocation:
            case R.id.tvLocation:
                if(getActivity() == null) return;
                // Stores the switch state so later refreshes can compare against it.
                locationEnabled = locationSwitch.isChecked();
                if (!locationEnabled) {
                    // When the rationale check passes, the user is sent to app settings instead of
                    // the system prompt.
                    if (AppState.requireInstance().shouldShowLocationRationale(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                        NotificationUtils.openAppSettings(this, getActivity());

                    } else {
                        String permissions[] = {"android.permission.ACCESS_FINE_LOCATION"};
                        // Asks for fine location with request code 103.
                        ActivityCompat.requestPermissions(getActivity(), permissions, 103);
                    }
                } else {
                    // With location already on, the only path offered is the app settings screen.
                    NotificationUtils.openAppSettings(this, getActivity());
                }
                break;

            case R.id.tvNotifications:
                startActivity(new Intent(getActivity(), ManageNotification.class));
                break;

            case R.id.imgNotification:
                AnalyticsTracker.logTopNavigationClick("Notifications");
                // Checked after logging, so the analytics event is sent even when the screen
                // cannot open.
                if(getActivity() == null) return;
                startActivity(new Intent(getActivity(), NotificationListActivity.class));
                break;
        }

    }

    /**
     * To sets the update value of the notification icon
     * @param profileFragment
     */
    static void refreshNotificationIcon(ProfileFragment profileFragment) {
        // Lets the receiver's anonymous class call the private instance method on the given
        // fragment.
        profileFragment.updateNotificationIcon();
    }
}
