/*
 * Checks that a StateBroadcaster subclass, once active, turns a matching system broadcast into a
 * state passed to its listeners. The subclass reads the state from an extra, and the test delivers
 * the broadcast by idling the main looper.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateBroadcasterTest {
    /**
     * Only intents with this action match the filter.
     */
    static final String ACTION = "com.priberex.everyday.test.STATE";

    /** Turns each broadcast into the state named by its "state" extra. */
    static final class ExtraBroadcaster extends StateBroadcaster<String> {
        ExtraBroadcaster(Context context) {
            super(null, new IntentFilter(ACTION), context);
        }

        @Override
        protected void onReceive(Context context, Intent intent) {
            notifyListeners(intent.getStringExtra("state"));
        }
    }

    @Test
    public void broadcastReachesTheStateListener() {
        Context context = RuntimeEnvironment.getApplication();
        ExtraBroadcaster broadcaster = new ExtraBroadcaster(context);
        List<String> states = new ArrayList<>();
        // The listeners collection is reached directly from the same package.
        broadcaster.listeners.add(states::add);
        // Activated before the broadcast is sent, the order this test relies on.
        broadcaster.setActive(true);

        context.sendBroadcast(new Intent(ACTION).putExtra("state", "online"));
        // Broadcasts are delivered on the main looper, so nothing reaches the listener until it is
        // idled.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("online"), states);
    }
}
