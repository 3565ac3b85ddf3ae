/*
 * Static helpers: check throws an IllegalStateException with no message when its expression is
 * false, and warn logs at warning level through android.util.Log.
 */
package d0;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
