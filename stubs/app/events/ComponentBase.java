// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Base of the analytics components: the shared runtime and its worker (AppComponentBase). */
public abstract class ComponentBase extends AppComponentBase {
    public ComponentBase(MeasurementContext context) {
        super(context);
    }

    /** Nothing is checked: the stand-in worker's thread is not kept. */
    public void assertOnWorkerThread() {
    }
}
