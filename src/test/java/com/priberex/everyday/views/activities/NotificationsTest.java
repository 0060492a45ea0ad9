/*
 * Robolectric tests cover push handling, the notification list and the notification settings.
 * receive hands a RemoteMessage to a freshly set-up MyFireBaseMessageService, which stores
 * EKPushNotification rows in Realm; NotificationListActivity then lists those rows, and
 * OfferHelper tracks whether any are new. setUp empties those rows so each test begins with no
 * notifications. openSettings opens ManageNotification and waits until SponsorFollowViewModel has
 * both following values, which the settings tests then flip or read through the backend.
 */
package com.priberex.everyday.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.R;
import com.priberex.everyday.services.MyFireBaseMessageService;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.EKPushNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sponsor.NotificationViewModel;
import app.sponsor.SponsorFollowViewModel;

import io.realm.Realm;

/** J28 a push is stored and the bell turns new, J29 the notifications list, J25 notification settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.setUp(app);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Notifications left from other tests would change the list's order and its empty
            // state.
            realm.executeTransaction(r -> r.where(EKPushNotification.class).findAll().deleteAllFromRealm());
        }
    }

    private void receive(RemoteMessage message) {
        // setupService runs the service's lifecycle start, and the message is then delivered by
        // calling onMessageReceived directly.
        Robolectric.setupService(MyFireBaseMessageService.class).onMessageReceived(message);
    }

    private static String cardText(RecyclerView list, int position) {
        // getChildAt counts laid-out children, which equals the adapter position only while every
        // row is on screen.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvDesc)).getText().toString();
    }

    @Test
    public void aPushIsStoredAsNewAndListedFirstOpeningThePartnerOrTheStatement() {
        EKPushNotification earlier = new EKPushNotification();
        earlier.setEventData("earlier");
        earlier.setSponsorId("3");
        earlier.setText("Your statement is ready");
        // The stored row has an older received time, so the new push is listed above it.
        earlier.setNotifReceivedDateTime("2024-01-01T10:00:00+0400");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(earlier));
        }

        receive(new RemoteMessage.Builder("app").addData("_p", "1").addData("text", "Double miles today")
                .addData("offer_id", "7").addData("sponsor_id", "3").addData("event_data", "evt-1").build());
        // A push with a body marks notifications as new.
        assertTrue(OfferHelper.hasNewNotifications());

        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listStatement);
        assertEquals("Double miles today", cardText(list, 0));
        assertEquals("Your statement is ready", cardText(list, 1));
        // Opening the list clears the new flag.
        assertFalse(OfferHelper.hasNewNotifications());

        list.getChildAt(0).findViewById(R.id.notificationCard).performClick();
        Intent partner = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerDetailPageActivity.class.getName(), partner.getComponent().getClassName());
        // sponsor_id arrived as the string "3" and reaches the partner page as the int extra 3;
        // the -1 default shows the extra is present.
        assertEquals(3, partner.getIntExtra("selected_sponsor_id", -1));
        list.getChildAt(1).findViewById(R.id.notificationCard).performClick();
        // The earlier row, stored with sponsor 3 but without an offer, opens StatementActivity
        // instead of the partner page.
        assertEquals(StatementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushWithNoBodyIsDropped() {
        // A message with no data at all is not stored and leaves the flag unset.
        receive(new RemoteMessage.Builder("app").build());

        assertFalse(OfferHelper.hasNewNotifications());
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // The empty list shows the no_alerts text.
        assertEquals(app.getString(R.string.no_alerts), ((TextView) activity.findViewById(R.id.tvNoResults)).getText().toString());
    }

    @Test
    public void aClosedListNoLongerFollowsTheStore() {
        ActivityController<NotificationListActivity> screen = Robolectric.buildActivity(NotificationListActivity.class).setup();
        NotificationViewModel viewModel = new ViewModelProvider(screen.get()).get(NotificationViewModel.class);
        screen.pause().stop().destroy();

        receive(new RemoteMessage.Builder("app").addData("_p", "1").addData("text", "Later").addData("event_data", "evt-2").build());
        shadowOf(Looper.getMainLooper()).idle();
        // getValue must be non-null here, and it stays empty although a push was stored after the
        // destroy.
        assertTrue(viewModel.getNotifications().getValue().isEmpty());
    }

    private ManageNotification openSettings() throws InterruptedException {
        ManageNotification activity = Robolectric.buildActivity(ManageNotification.class).setup().get();
        SponsorFollowViewModel viewModel = new ViewModelProvider(activity).get(SponsorFollowViewModel.class);
        // Both LiveData values must be set, since the settings switches are drawn from them.
        AppTestSupport.idleUntil(() -> viewModel.getSponsorFollowed().getValue() != null
                && viewModel.getAllSponsorsFollowed().getValue() != null);
        return activity;
    }

    @Test
    public void switchingAllPartnersIsStoredOnTheBackend() throws Exception {
        AppTestSupport.storeSession("3600");
        boolean before = ((SwitchCompat) openSettings().findViewById(R.id.swAllPartner)).isChecked();

        // The switch is flipped and then flipped back, so the backend ends as it began; each pass
        // opens a fresh screen to read the stored state.
        for (boolean expected : new boolean[]{!before, before}) {
            ManageNotification activity = openSettings();
            activity.findViewById(R.id.viewAllPartner).performClick();
            SwitchCompat allPartners = activity.findViewById(R.id.swAllPartner);
            // The switch changes only after the backend replies, so the test waits for it.
            AppTestSupport.idleUntil(() -> allPartners.isChecked() == expected);
            assertEquals(expected, allPartners.isChecked());
            // A newly opened screen reads the value back from the backend, proving it was stored
            // there.
            assertEquals(expected, ((SwitchCompat) openSettings().findViewById(R.id.swAllPartner)).isChecked());
        }
    }

    @Test
    public void followingsAreReadForTheSponsorSet() throws Exception {
        AppTestSupport.storeSession("3600");
        SponsorFollowViewModel viewModel = new ViewModelProvider(openSettings()).get(SponsorFollowViewModel.class);

        // Layla follows partner 12 but not partner 13.
        for (int sponsor : new int[]{12, 13}) {
            // The count before the request is saved, so the wait below ends on this sponsor's
            // reply rather than an earlier one.
            int answered = viewModel.getRequestCount();
            viewModel.setSponsorId(sponsor);
            viewModel.loadSponsorFollowers();
            AppTestSupport.idleUntil(() -> viewModel.getRequestCount() > answered);
            // Partner 12 reads as followed and partner 13 as not followed.
            assertEquals(sponsor == 12, viewModel.getSponsorFollowed().getValue());
        }
    }

    @Test
    public void withNotificationsOffTheSettingsDialogAppears() throws Exception {
        AppTestSupport.storeSession("3600");
        // The shadow NotificationManager reports notifications as turned off for the app.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ManageNotification activity = openSettings();

        activity.findViewById(R.id.viewHostOffer).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.enable_notification_desc), shadowOf(dialog).getMessage().toString());
        // The host-offer switch stays off while the dialog asks the user to turn notifications on.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.swHostOffer)).isChecked());
    }
}
