/*
 * ThreadFactory giving every new thread the configured daemon flag and exactly the prefix as its
 * name, with no counter appended, so all its threads share one name.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;
    public final boolean daemon;

    public NamedThreadFactory(String prefix, boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, this.prefix);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
