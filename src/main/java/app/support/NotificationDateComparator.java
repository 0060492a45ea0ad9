package app.support;

import com.priberex.everyday.models.NotificationData;

import java.util.Comparator;

/**
 * Class that compares one notification object with another using the received date
 */
public class NotificationDateComparator implements Comparator<NotificationData> {

    /**
     * Both received dates must be non-null, since compareTo is called on one and receives the
     * other.
     */
    @Override
    public int compare(NotificationData notificationData, NotificationData other) {
        return other.getNotifReceivedDate().compareTo(notificationData.getNotifReceivedDate()); // descending order (newest at top)
    }

}
