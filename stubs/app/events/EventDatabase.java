// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The analytics event database; there is none here, so it is never available. */
public final class EventDatabase {
    public final MeasurementContext context;

    public EventDatabase(UploadController controller) {
        this.context = controller.context;
    }

    public void initialize() {
    }

    public void prepare() {
    }

    /** Nothing is checked: the stand-in worker's thread is not kept. */
    public void assertOnWorkerThread() {
    }

    public void assertInitialized() {
    }

    public boolean isAvailable() {
        return false;
    }

    public android.database.sqlite.SQLiteDatabase getDatabase() {
        return null;
    }
}
