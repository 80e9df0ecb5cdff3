// Stands in for play-services-tasks' cancel-listener registration (zzh in 18.0.2: a package-private class whose lock
// and listener fields are private).
package tasks;

/** A listener added to a task, guarded by its lock. */
public final class ListenerRegistration {
    public final Object lock = new Object();
    public Object listener;
}
