// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** The delayed consent re-read; with no analytics service it only logs. */
public final class DelayedTask extends BaseTask {
    public DelayedTask(AppComponents components) {
        super(components);
    }

    @Override
    public void execute() {
        android.util.Log.v("FA", "consent update skipped: no analytics service");
    }
}
