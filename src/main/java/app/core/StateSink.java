package app.core;

/**
 * Where a {@link app.state.StateBroadcaster} subclass hands its work; the broadcaster only keeps it.
 */
public interface StateSink {
}
