/*
 * Static helpers for asking the user to turn notifications on. areNotificationsEnabled checks both
 * the default channel and the app-wide switch. showEnableNotificationDialog asks the user, and
 * openAppSettings opens this app's system details screen. The dialog's buttons go to the caller's
 * listener, which decides whether to call openAppSettings.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.priberex.everyday.R;

public class NotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        // Starts true, so only a blocked channel or the app-wide switch can make the result false.
        boolean result = true;

        // Notification channels exist only from API 26, so older versions go straight to the
        // app-wide check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel defaultChannel = nm.getNotificationChannel("com.priberex.everyday.defaultChannel");
                // IMPORTANCE_NONE means the user turned this channel off, even though app
                // notifications may still be on.
                if (defaultChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    result = false;
                }
            }
        }

        // Skipped when the channel is blocked, because the answer is false either way.
        if (result) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            result = managerCompat.areNotificationsEnabled();
        }

        return result;
    }

    public static void openAppSettings(Fragment fragment, Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI picks this app's page in the application details settings screen.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);

            // Starting from the fragment delivers the result to the fragment's onActivityResult;
            // otherwise the activity receives it. Both use request code 102, which the handler
            // must check for.
            if (fragment != null) {
                fragment.startActivityForResult(intent, 102);
            } else {
                activity.startActivityForResult(intent, 102);
            }
        }
    }

    public static void showEnableNotificationDialog(Context context, DialogInterface.OnClickListener listener) {
        if (context == null)
            return;

        // Both texts are looked up by key with the string resource as the default. An empty title
        // is left off, so the dialog then shows only the message.
        String title = ContentfulCopyLoader.getDescriptionText(context, "4pQv6qHBSQsxz8eLYJZIRW", context.getString(R.string.enable_notification_title));
        String message = ContentfulCopyLoader.getDescriptionText(context, "5qLJGOez0CYcLfjniUjDyl", context.getString(R.string.enable_notification_desc));
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);

        dialog.setMessage(message);
        // Both buttons share one listener, which tells them apart by its which argument:
        // BUTTON_POSITIVE for settings and BUTTON_NEUTRAL for not now.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.settings), listener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.not_now), listener);
        // Not cancelable, so the dialog always ends with a button press that reaches the listener.
        dialog.setCancelable(false);
        dialog.show();
    }
}
