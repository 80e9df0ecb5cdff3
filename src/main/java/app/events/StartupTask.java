/*
 * Holds no state besides kind, so one instance, such as the shared kind 0 INSTANCE, can run any
 * number of times, adding one to the counter each time. Only the emoji path can throw, and it
 * closes its trace section on both exits.
 */
package app.events;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;


import java.lang.reflect.Method;

/**
 * Runnable that either increments a shared counter (kind 0) or loads the
 * emoji support inside a trace section (any other kind).
 */
public final class StartupTask implements Runnable {

    public static final StartupTask INSTANCE = new StartupTask(0);
    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.google.android.gms.internal.measurement.MeasurementCounter.value.incrementAndGet();
                return;
            default:
                try {
                    boolean traceEnabled = androidx.tracing.Trace.isEnabled();
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // load() runs only when EmojiCompat is configured; otherwise the section opens
                    // and closes with nothing done.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } catch (Throwable e) {
                    // The section is ended before the rethrow so that begin and end stay paired
                    // even when loading fails.
                    boolean traceEnabled = androidx.tracing.Trace.isEnabled();
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                return;
        }
    }
}
