// Stands in for firebase-components' OptionalProvider (served, but OptionalProvider is package-private).
package deferred;

/** A provider whose delegate arrives later; a handler waits for it. */
public final class DeferredProvider {
    public static final ResultFuture NOT_PROVIDED = () -> null;

    public ResultCallback handler;
    public volatile ResultFuture delegate = NOT_PROVIDED;
    public Target target;

    /** What the provider stands for until the delegate arrives. */
    public interface Target {
        void flush();
    }
}
