/*
 * Thin wrapper over android.util.Log that writes everything under one tag.
 */
package app.logging;

import android.util.Log;

/**
 * Static logging facade used across the app: errors with their throwable, plain errors, and debug
 * or info messages with optional format arguments.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void logError(Throwable throwable, String message, Object... args) {
        Log.e(TAG, format(message, args), throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void log(Throwable throwable) {
        // String.valueOf turns a null message into the text null; a null throwable fails on
        // getMessage.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    private static String format(String message, Object... args) {
        // Without args the message is logged as it is, so a literal % is kept. With args, a
        // pattern that does not fit them makes String.format throw.
        return args.length == 0 ? message : String.format(message, args);
    }
}
