// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package handles;

/** A delayed task of the analytics service connection and the object it works on. */
public final class TaskHandle {
    public Object target;
}
