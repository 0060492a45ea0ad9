/*
 * Wraps a Provider so its get() runs at most once, caching the result for all later calls from any
 * thread.
 */
package app.util;

import com.google.firebase.inject.Provider;

public class LazyProvider<T> implements Provider<T> {
    /**
     * A private sentinel separate from null, so a null result is cached too.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object value = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = value;

        // Double-checked locking: the volatile read skips the lock once a value is stored.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    value = result;
                    delegate = null; // allow GC
                }
            }
        }

        return (T) result;
    }
}
