// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package executors;

import android.os.StrictMode;

/** Priority and StrictMode policy of the threads a Firebase executor creates. */
public final class ThreadConfig {
    public int threadPriority;
    public StrictMode.ThreadPolicy threadPolicy;
}
