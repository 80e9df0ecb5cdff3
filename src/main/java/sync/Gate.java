package sync;

/** An open/closed gate: await() blocks while it is closed. */
public final class Gate {
    private boolean open;

    public final synchronized void await() throws InterruptedException {
        // The loop guards against spurious wakeups. A new gate starts closed.
        while (!open) {
            wait();
        }
    }

    public final synchronized void block() {
        open = false;
    }

    public final synchronized void signal() {
        open = true;
        // notifyAll wakes every waiter, not just one.
        notifyAll();
    }
}
