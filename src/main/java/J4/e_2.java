package J4;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class e_2 {
    /**
     * Marker value for an owner field that holds no owner.
     */
    public static final Symbol a = new Symbol("NO_OWNER");

    public static Mutex a() {
        // The lock starts unlocked.
        return MutexKt.Mutex(false);
    }
}
