// Stands in for Firebase Crashlytics' background-priority runnable wrapper (crash reports are a Google service).
package app.core;

/** Runs the wrapped task at background thread priority. */
public final class ContinuationRunnable implements Runnable {
    private final Runnable task;

    public ContinuationRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
