/*
 * Checks that NotificationDateComparator orders notifications by received date, newest first. Each
 * item carries only a date and a text, so the texts show the resulting order.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import com.priberex.everyday.models.NotificationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class NotificationDateComparatorTest {

    /**
     * Sets only the date and the text, so the comparator can use nothing else.
     */
    private static NotificationData received(long time, String text) {
        NotificationData data = new NotificationData();
        data.setNotifReceivedDate(new Date(time));
        data.setText(text);
        return data;
    }

    @Test
    public void sortsNewestFirst() {
        List<NotificationData> list = new ArrayList<>(Arrays.asList(
                received(1000, "old"), received(3000, "new"), received(2000, "mid")));
        // Times 1000, 3000 and 2000 must come out as 3000, 2000, 1000, that is new, mid, old.
        Collections.sort(list, new NotificationDateComparator());
        assertEquals("new", list.get(0).getText());
        assertEquals("mid", list.get(1).getText());
        assertEquals("old", list.get(2).getText());
    }
}
