/*
 * Base for classes that turn system broadcasts matching one IntentFilter into typed state updates.
 * setActive decides whether one receiver should be registered with the resolved context: it is
 * registered while the broadcaster is active or has listeners, and unregistered when neither
 * holds. Each broadcast is handed to the subclass's onReceive, which can call notifyListeners to
 * pass a state object to every listener. The public methods synchronize on this instance.
 */
package app.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.ContextUtils;
import app.core.StateSink;

import java.util.HashSet;
import java.util.Set;

public abstract class StateBroadcaster<StateT> {
    protected final StateSink stateSink;
    private final IntentFilter filter;
    private final Context context;
    protected final Set<StateListener<StateT>> listeners = new HashSet<>();
    private StateReceiver receiver = null;
    private volatile boolean active = false;

    protected StateBroadcaster(StateSink stateSink, IntentFilter filter, Context context) {
        this.stateSink = stateSink;
        this.filter = filter;
        // The resolved context is kept, so registering and unregistering go through the same
        // object.
        this.context = ContextUtils.resolve(context);
    }

    private void updateRegistration() {
        // Registers only when no receiver is held, so repeated setActive(true) calls keep a single
        // registration.
        if ((active || !listeners.isEmpty()) && receiver == null) {
            receiver = new StateReceiver();
            context.registerReceiver(receiver, filter);
        }

        // The null check means a receiver is never unregistered without having been registered;
        // Context.unregisterReceiver throws for an unknown receiver.
        if (!active && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void setActive(boolean active) {
        this.active = active;
        updateRegistration();
    }

    public final synchronized boolean isRegistered() {
        return receiver != null;
    }

    public final synchronized void notifyListeners(StateT state) {
        // Iterates over a copy, so a listener can change the listener set during its callback
        // without a ConcurrentModificationException.
        for (StateListener<StateT> listener : new HashSet<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    protected abstract void onReceive(Context context, Intent intent);

    private final class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StateBroadcaster.this.onReceive(context, intent);
        }
    }
}
