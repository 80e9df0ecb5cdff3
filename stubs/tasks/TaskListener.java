// Stands in for a Google Play services Tasks internal (the call of a task listener; not public).
package tasks;

/** A listener of a task, told when the task completes. */
public interface TaskListener {
    void notifyListener();
}
