/*
 * Callback interface that receives each state value a broadcaster sends.
 */
package app.state;

/** Told each new state that a {@link StateBroadcaster} sends to its listeners. */
public interface StateListener<T> {
    void onStateChanged(T state);
}
