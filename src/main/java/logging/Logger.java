package logging;

import android.util.Log;

/** Verbose log lines tagged with the caller's class name. */
public final class Logger {
    private Logger() {
    }

    public static void trace(Class<?> caller, String format, Object... args) {
        Log.v(caller.getSimpleName(), String.format(format, args));
    }

    public static void traceValue(int value, Class<?> caller, String format) {
        trace(caller, format, value);
    }
}
