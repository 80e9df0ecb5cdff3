// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

/** Analytics log channels, written to the Android log under "FA". */
public final class Logger {
    public final LogChannel verbose = new LogChannel(android.util.Log.VERBOSE);
    public final LogChannel warn = new LogChannel(android.util.Log.WARN);
    public final LogChannel debug = new LogChannel(android.util.Log.DEBUG);
    public final LogChannel info = new LogChannel(android.util.Log.INFO);
    public final LogChannel warning = warn;
    public final LogChannel localWarning = warn;
    public final LogChannel serviceWarning = warn;
    public final LogChannel error = new LogChannel(android.util.Log.ERROR);
    public final LogChannel localError = error;
    public final LogChannel serviceError = error;
}
