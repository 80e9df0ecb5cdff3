// Stands in for a Google Play services Tasks internal (a task listener registration; its members are not public).
package tasks;

/** A listener added to a task, guarded by its lock. */
public final class ListenerRegistration {
    public final Object lock = new Object();
    public Object listener;
}
