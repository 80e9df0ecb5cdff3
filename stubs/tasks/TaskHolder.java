// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package tasks;

/** Holds an analytics component's pending delayed upload. */
public final class TaskHolder {
    public final Object owner;
    public final Object component;
    public Object pending;

    public TaskHolder(Object owner) {
        this.owner = owner;
        this.component = owner;
    }
}
