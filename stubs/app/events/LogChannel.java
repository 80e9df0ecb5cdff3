// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.util.Log;

/** One priority of the analytics log. */
public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "FA", message);
    }

    public void logWithArg(String message, Object arg) {
        log(message + ": " + arg);
    }

    public void logWithTwoArgs(Object first, Object second, String message) {
        log(message + ": " + first + ", " + second);
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        log(message + ": " + first + ", " + second + ", " + third);
    }

    public void logWithValue(String message, Object value) {
        logWithArg(message, value);
    }

    public void logValue(String message, Object value) {
        logWithArg(message, value);
    }

    public void logValues(Object first, Object second, String message) {
        logWithTwoArgs(first, second, message);
    }
}
