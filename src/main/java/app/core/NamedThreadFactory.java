/*
 * Makes named threads in one of two modes fixed by the constructor. The AtomicLong constructor
 * sets mode 0, which wraps each task in ContinuationRunnable on a default-factory thread. The
 * no-argument constructor sets mode 1 with its own AtomicInteger starting at 0, which makes plain
 * threads. Each new thread takes the next counter value as its name suffix.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Typed as Number so both modes can share it; each constructor pairs its mode with the counter
     * type that newThread casts to.
     */
    public final Number counter;
    // 0: continuation executor threads, otherwise disk IO threads
    public final int mode;

    public NamedThreadFactory(AtomicLong counter) {
        this.mode = 0;
        this.counter = counter;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        switch (this.mode) {
            case 0:
                Thread thread = Executors.defaultThreadFactory().newThread(new ContinuationRunnable(r));
                thread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) this.counter).getAndIncrement());
                return thread;
            default:
                Thread thread2 = new Thread(r);
                // With the no-argument constructor the first thread is named arch_disk_io_0, the
                // next arch_disk_io_1, and so on.
                thread2.setName("arch_disk_io_" + ((AtomicInteger) this.counter).getAndIncrement());
                return thread2;
        }
    }

    public NamedThreadFactory() {
        this.mode = 1;
        this.counter = new AtomicInteger(0);
    }
}
