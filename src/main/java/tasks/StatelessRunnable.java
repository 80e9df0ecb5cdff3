package tasks;

/**
 * A UI-thread step that captures nothing. The receive screen posts kind 2 during its setup; what
 * the original step did cannot be recovered from the code, so it does nothing here.
 */
public final class StatelessRunnable implements Runnable {
    public final int kind;

    public StatelessRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing. kind is stored but never read.
     */
    @Override
    public final void run() {
    }
}
