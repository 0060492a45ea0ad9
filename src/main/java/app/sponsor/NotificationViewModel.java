/*
 * Builds the list of stored push notifications as NotificationData, adding each sponsor's name and
 * logo from the default Realm, sorting with NotificationDateComparator and publishing the result
 * through a LiveData. loadNotifications keeps a Realm instance and a live result set open, and its
 * change listener reruns the same mapping on each change. onCleared removes that listener and
 * closes the instance. markAllRead and markEventRead each open their own short-lived instance and
 * change the isNotificationNew flag inside a write transaction.
 */
package app.sponsor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.support.NotificationDateComparator;

import com.priberex.everyday.models.NotificationData;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.sdk.models.EKPushNotification;
import com.priberex.sdk.models.Sponsor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationViewModel extends AndroidViewModel {

    /**
     * Receives a complete new sorted list on every update; callers observe it through
     * getNotifications.
     */
    private MutableLiveData<List<NotificationData>> notifications = new MutableLiveData<>();
    /**
     * Held open from loadNotifications until onCleared, so the live results and their listener
     * stay valid.
     */
    private Realm realm;
    private RealmResults<EKPushNotification> results;

    public NotificationViewModel(Application application) {
        super(application);
    }

    /**
     * Bulk-updates the flag on every stored notification; it must run inside a transaction, which
     * markAllRead supplies.
     */
    private static void markAllNotificationsRead(Realm realm) {
        RealmResults<EKPushNotification> results = realm.where(EKPushNotification.class).findAll();
        results.setValue("isNotificationNew", false);
    }

    private static void markNotificationRead(EKPushNotification eventNotification, Realm realm) {
        eventNotification.setIsNotificationNew(false);
        realm.insertOrUpdate(eventNotification);
    }

    /**
     * Rebuilds the whole list from scratch each time, so one changed notification still maps and
     * sorts every entry.
     */
    private void updateNotificationList(List<EKPushNotification> list) {
        ArrayList<NotificationData> notificationDataList = new ArrayList<>();
        for (EKPushNotification notification : list) {
            NotificationData data = new NotificationData();
            data.setOfferId(notification.getOfferId());
            data.setSponsorId(notification.getSponsorId());
            data.setText(notification.getText());
            data.setNotifReceivedDateTime(notification.getNotifReceivedDateTime());
            // Keeps the raw received timestamp and also a parsed date.
            data.setNotifReceivedDate(OfferHelper.parseDubaiDate(notification.getNotifReceivedDateTime()));
            data.setEventData(notification.getEventData());
            // Opens and closes a separate Realm for each notification; any exception in the
            // sponsor lookup is swallowed, including one from converting the sponsor id to a Long.
            try (Realm realm = Realm.getDefaultInstance()) {
                Sponsor sponsor = realm.where(Sponsor.class).equalTo("id", Long.valueOf(data.getSponsorId())).findFirst();
                if (sponsor != null) {
                    data.setSponsorName(sponsor.getName());
                    data.setSponsorLogo(sponsor.getLogo());
                }
            } catch (Exception ex) {
                // a failed sponsor lookup leaves name and logo unset
            }
            notificationDataList.add(data);
        }
        Collections.sort(notificationDataList, new NotificationDateComparator());
        notifications.setValue(notificationDataList);
    }

    public void loadNotifications() {
        // A repeated load first drops the instance and listener of the one before.
        onCleared();
        realm = Realm.getDefaultInstance();
        results = realm.where(EKPushNotification.class).findAll();
        // The listener gets the updated results and republishes the list.
        results.addChangeListener(this::updateNotificationList);
        // Publishes once right away, because the listener reports only later changes.
        updateNotificationList(results);
    }

    @Override
    protected void onCleared() {
        if (realm != null) {
            results.removeAllChangeListeners();
            realm.close();
        }
    }

    public MutableLiveData<List<NotificationData>> getNotifications() {
        return notifications;
    }

    public void markAllRead() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Any failure opening the instance or running the transaction is swallowed.
            realm.executeTransaction(NotificationViewModel::markAllNotificationsRead);
        } catch (Exception exception) {
            // failures are ignored
        }
    }

    public void markEventRead(String eventId) {

        // find notification event with eventId
        try (Realm realm = Realm.getDefaultInstance()) {
            // Matches on the eventData field, and only the first matching notification is marked
            // read.
            EKPushNotification eventNotification = realm
                    .where(EKPushNotification.class)
                    .equalTo("eventData", eventId)
                    .findFirst();

            if (eventNotification != null) {
                // Unlike markAllRead, exceptions here propagate to the caller.
                realm.executeTransaction(instance -> markNotificationRead(eventNotification, instance));
            }
        }
    }
}
