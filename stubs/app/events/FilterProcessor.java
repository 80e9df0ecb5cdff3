// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Evaluates audience filters for the analytics runtime. */
public final class FilterProcessor {
    public final MeasurementContext measurement;

    public FilterProcessor(MeasurementContext measurement) {
        this.measurement = measurement;
    }
}
