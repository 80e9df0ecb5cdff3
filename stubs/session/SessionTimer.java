// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package session;

/** The analytics session timer of a lifecycle component. */
public final class SessionTimer {
    public final Object owner;
    public long startTime;

    public SessionTimer(Object owner) {
        this.owner = owner;
    }

    public void start(long time) {
        startTime = time;
    }
}
