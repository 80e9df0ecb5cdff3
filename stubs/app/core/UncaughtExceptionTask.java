// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package app.core;

import java.util.concurrent.Callable;
import settings.SettingsProvider;

/** Records an uncaught exception in the controller's session log. */
public final class UncaughtExceptionTask implements Callable<Object> {
    private final CrashController controller;
    private final long time;
    private final Throwable error;
    private final Thread thread;

    public UncaughtExceptionTask(CrashController controller, long time, Throwable error, Thread thread, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.time = time;
        this.error = error;
        this.thread = thread;
    }

    @Override
    public Object call() {
        synchronized (controller.session.log) {
            controller.session.log.add(time + " crash in " + thread.getName() + ": " + error);
        }
        return null;
    }
}
