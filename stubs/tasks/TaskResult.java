// Stands in for Google Play services Tasks' Task and TaskCompletionSource (a Google library, not served here).
package tasks;

/** A task's outcome, set once. */
public final class TaskResult {
    private boolean complete;
    private Object result;

    public synchronized boolean setResult(Object value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    /** Waits up to timeoutMillis for the result. */
    public synchronized boolean await(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!complete) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }
}
