/*
 * Runnable base that renames the current thread to a formatted name while execute runs, then
 * restores the previous name even if execute throws.
 */
package app.thread;

import java.util.Locale;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = String.format(Locale.US, format, args);
    }

    public abstract void execute();

    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
