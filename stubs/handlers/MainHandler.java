// Stands in for the Handler subclass Firebase Analytics' internals post on (analytics is a Google service, not rebuilt here).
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
