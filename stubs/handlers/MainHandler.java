// Stands in for the Google Play services internal Handler subclass used by Firebase Analytics; a Google service, not served here.
package handlers;

import android.os.Handler;
import android.os.Looper;

/** A plain Handler on the given looper; the kind is kept only for identification. */
public final class MainHandler extends Handler {
    public final int kind;

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
