/*
 * Decides when to show a rate-the-app dialog from values kept in a private SharedPreferences file,
 * through one process-wide instance returned by getInstance. Callers raise a launch count with
 * incrementLaunchCount. showRatePrompt shows the dialog only when that count is exactly 3 before
 * any prompt or exactly 6 after one, and never once the rate button has been tapped.
 * resetOnVersionUpgrade wipes the stored values once when an older stored version is found. If the
 * first context passed was null, every method does nothing or returns a default.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.SwrveAttributes;

public class AppRater {

    /**
     * Created by the first getInstance call and kept for the life of the process; contexts passed
     * in later calls are ignored.
     */
    private static AppRater instance;
    private SharedPreferences prefs;
    /**
     * Keys in the preferences file. Changing one leaves any data already stored under the old key
     * unread.
     */
    private String launchCountKey = "NO_OF_TRANSACTION";
    private String oldVersionKey = "OLD_VERSION";
    private String newVersionKey = "NEW_VERSION";
    private String isFirstTimeKey = "IS_FIRST_TIME";
    private String rateButtonClickedKey = "IF_RATE_BUTTON_CLICKED";

    /**
     * Launch counts that trigger the prompt: the first applies before any prompt has been shown,
     * the second after one has.
     */
    private int firstPromptCount = 3;
    private int repeatPromptCount = 6;

    private AppRater(Context context) {
        if (context != null) {
            // Mode 0 is MODE_PRIVATE. Only the preferences object is kept, not the context.
            prefs = context.getSharedPreferences("com.priberex.everyday.appRater", 0);
        }
    }
    public static AppRater getInstance(Context context) {
        if (instance == null) {
            instance = new AppRater(context);
        }
        return instance;
    }

    public void showRatePrompt(final Activity activity) {
        if (shouldShowRatePrompt()) {
            // Both writes happen before the dialog appears, so the count restarts from 0 however
            // the user answers, and the next prompt waits for 6 more launches.
            markNotFirstTime();
            resetLaunchCount();
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View v = activity.getLayoutInflater().inflate(R.layout.dialog_rate_me, null);
            dialog.setView(v);
            // Not cancelable, so Back and outside taps do nothing and only the two buttons close
            // the dialog.
            dialog.setCancelable(false);

            TextView titleTV = (TextView) v.findViewById(R.id.tvRateTitle);
            TextView infoTV = (TextView) v.findViewById(R.id.tvRateDesc);
            // ContentfulCopyLoader.getDescriptionText looks up each text by key, with the string
            // resource given as its default.
            titleTV.setText(ContentfulCopyLoader.getDescriptionText(activity,"47tD6AExBATlnkuGigcbFc",activity.getString(R.string.rate_skywards_everyday)));
            infoTV.setText(ContentfulCopyLoader.getDescriptionText(activity,"50fG0Wa9A4Q8ivpapddsep", activity.getString(R.string.rate_popup_desc)));

            Button rateMe = (Button) v.findViewById(R.id.btRateMe);
            Button later = (Button) v.findViewById(R.id.btLater);

            rateMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once this flag is stored, shouldShowRatePrompt returns false for good, even
                    // if the store then fails to open.
                    markRateButtonClicked();
                    SwrveAttributes.updateAppRateIntent(true);
                    dialog.dismiss();
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the history stack once the user
                    // leaves it.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                }
            });

            // Later only records a declined intent and closes the dialog. The count was already
            // reset, so the prompt comes back after 6 more launches.
            later.setOnClickListener(clickedView -> dismissOnLater(dialog, clickedView));

            dialog.show();
        }
    }

    private boolean shouldShowRatePrompt() {
        if (isRateButtonClicked()) {
            return false;
        } else {
            // The flag is set by markNotFirstTime, so true here means a prompt was already shown.
            // Example: a user who tapped Later at count 3 is asked again at count 6. Because the
            // counts are compared with ==, a count that moves past the threshold without
            // showRatePrompt running at that value does not trigger later.
            if (isFirstTime()) {
                return getLaunchCount() == repeatPromptCount;
            } else {
                return getLaunchCount() == firstPromptCount;
            }
        }
    }

    private int getLaunchCount() {
        if (prefs != null) {
            return prefs.getInt(launchCountKey, 0);
        } else {
            return 0;
        }
    }

    private boolean isFirstTime() {
        boolean res = false;
        if (prefs != null) {
            res = prefs.getBoolean(isFirstTimeKey, false);
        }
        return res;
    }

    private boolean isRateButtonClicked() {
        boolean res = false;
        if (prefs != null) {
            res = prefs.getBoolean(rateButtonClickedKey, false);
        }
        return res;
    }

    private static void dismissOnLater(AlertDialog dialog, View v) {
        // Records that the user declined for now.
        SwrveAttributes.updateAppRateIntent(false);
        dialog.dismiss();
    }

    private void resetLaunchCount() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(launchCountKey, 0);
            // commit writes synchronously, so the reset is stored before the dialog is built.
            editor.commit();
        }
    }

    private void markNotFirstTime() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(isFirstTimeKey, true);
            editor.commit();
        }
    }

    private void markRateButtonClicked() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(rateButtonClickedKey, true);
            editor.commit();
        }
    }

    public void resetOnVersionUpgrade() {
        if (prefs != null) {
            // -1 means no version was stored, so a fresh install keeps its values. A stored
            // version below 4021 clears every key, including the launch count and the rate flag.
            // clear is applied before the put in the same editor, so 4021 survives and the wipe
            // happens only once. Example: a stored 4000 is cleared; a stored 4021, or none, is
            // kept.
            int oldVersion = prefs.getInt(oldVersionKey, -1);
            SharedPreferences.Editor editor = prefs.edit();
            if (oldVersion > -1 && oldVersion < 4021) {
                editor.clear();
            }
            editor.putInt(oldVersionKey, 4021);

            editor.commit();
        }
    }

    public long getNewVersion() {
        // Returns 0 both when nothing was stored and when there are no preferences.
        if (prefs == null)
            return 0;

        return prefs.getLong(newVersionKey, 0);
    }

    public void incrementLaunchCount() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Example: a stored 2 becomes 3, which is the value that makes the first prompt due.
            int launchCount = prefs.getInt(launchCountKey, 0);
            editor.putInt(launchCountKey, ++launchCount);
            editor.commit();
        }
    }

    public void setNewVersion(long newVersionCode) {
        // Only stored here and read by getNewVersion; no code in this class compares it.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(newVersionKey, newVersionCode);
            editor.commit();
        }
    }
}
