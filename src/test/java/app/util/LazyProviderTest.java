/*
 * Checks that LazyProvider runs its supplier once, on the first get, and returns the stored value
 * afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LazyProviderTest {

    @Test
    public void computesTheValueOnceAndKeepsIt() {
        AtomicInteger calls = new AtomicInteger();
        // The call count is part of the value, so a second computation would show up as "value 2".
        LazyProvider<String> provider = new LazyProvider<>(() -> "value " + calls.incrementAndGet());

        assertEquals("value 1", provider.get());
        assertEquals("value 1", provider.get());
        assertEquals(1, calls.get());
    }
}
