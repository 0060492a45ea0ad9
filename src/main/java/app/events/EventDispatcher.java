/*
 * Singleton bus holding a list of type/subscriber pairs. register appends, unregister drops by
 * identity, and post walks the list and calls onEvent for each pair whose type the event is an
 * instance of. There is no queueing and no thread switch.
 */
package app.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus: post hands each event to every registered subscriber whose type
 * matches, on the caller's thread.
 */
public class EventDispatcher {

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    private static final EventDispatcher instance = new EventDispatcher();

    /**
     * Copy-on-write, so a subscriber may register or unregister during post, and that post keeps
     * iterating the list as it was when it began.
     */
    private final List<Registration<?>> registrations = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public <T> void register(Class<T> type, Subscriber<? super T> subscriber) {
        // Registering the same subscriber twice makes it receive each matching event twice.
        registrations.add(new Registration<>(type, subscriber));
    }

    public void unregister(Subscriber<?> subscriber) {
        // Compares by identity and removes all of the subscriber's registrations, whatever their
        // types.
        registrations.removeIf(registration -> registration.subscriber == subscriber);
    }

    public void post(Object event) {
        for (Registration<?> registration : registrations) {
            registration.deliver(event);
        }
    }

    private static class Registration<T> {
        final Class<T> type;
        final Subscriber<? super T> subscriber;

        Registration(Class<T> type, Subscriber<? super T> subscriber) {
            this.type = type;
            this.subscriber = subscriber;
        }

        void deliver(Object event) {
            // isInstance also matches subclasses, so a subscriber registered for Object would get
            // every event.
            if (type.isInstance(event)) {
                subscriber.onEvent(type.cast(event));
            }
        }
    }
}
