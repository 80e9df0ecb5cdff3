/*
 * Adds a one-time initialization guard to components. Construction counts the component in the
 * context, and initialize marks it ready only when performInitialization returns false.
 */
package app.events;

public abstract class InitializableBaseComponent extends ComponentBase {

    public boolean initialized;

    public InitializableBaseComponent(MeasurementContext context) {
        super(context);
        this.context.componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * A second call throws. If performInitialization returns true, the component stays
     * uninitialized and checkInitialized keeps throwing.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        if (!performInitialization()) {
            context.initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean performInitialization();

}
