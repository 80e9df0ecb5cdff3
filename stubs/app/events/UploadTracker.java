// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The analytics upload controller; there is no analytics server, so an upload only logs. */
public final class UploadTracker {
    public interface Uploader {
        void upload();
    }

    public final MeasurementContext context;
    public final Uploader uploader = () -> android.util.Log.v("FA", "upload skipped: no analytics service");

    public UploadTracker(MeasurementContext context) {
        this.context = context;
    }

    public void schedule(long delayMillis) {
        uploader.upload();
    }

    public void ensureReady() {
        MeasurementContext.checkComponent(context);
    }
}
