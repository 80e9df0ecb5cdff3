/*
 * Same one-time initialization guard as InitializableBaseComponent, built on AppComponentBase;
 * each construction adds one to the context's component count.
 */
package app.events;

public abstract class InitializableComponent extends AppComponentBase {

    public boolean initialized;

    public InitializableComponent(MeasurementContext context) {
        super(context);
        this.context.componentCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * A repeat call throws. Only a false result from performInitialization raises initializedCount
     * and sets initialized.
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
