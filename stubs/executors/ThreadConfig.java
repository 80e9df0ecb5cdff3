// Stands in for firebase-common's CustomThreadFactory settings (a package-private class).
package executors;

import android.os.StrictMode;

/** Priority and StrictMode policy of the threads a Firebase executor creates. */
public final class ThreadConfig {
    public int threadPriority;
    public StrictMode.ThreadPolicy threadPolicy;
}
