/*
 * Static precondition helpers that throw IllegalArgumentException, NullPointerException or
 * IllegalStateException on failure; the null checks return their argument.
 */
package app.util;

import java.util.Objects;

public final class Checks {

    public static void checkArgument(boolean arg, String message) {
        if (!arg) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T requireNonNull(T element) {
        return Objects.requireNonNull(element);
    }

    public static <T> T requireNonNullWithMessage(T element, String message) {
        return Objects.requireNonNull(element, message);
    }

    public static void checkState(boolean arg, String message) {
        if (!arg) {
            throw new IllegalStateException(message);
        }
    }
}
