// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** A posted analytics task (5: batches available, 6: triggers available); with no analytics service it only logs. */
public final class MeasurementTask implements Runnable {
    public final int kind;
    public final Object owner;

    public MeasurementTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        android.util.Log.v("FA", "measurement task " + kind + " skipped: no analytics service");
    }
}
