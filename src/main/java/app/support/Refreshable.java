package app.support;

/**
 * Has a single method, so it can be implemented with a lambda.
 */
public interface Refreshable {
    /** Indicates that this item needs to be refreshed. */
    void refresh();
}
