// Stands in for Play services sign-in internals (a Google service, not rebuilt here); no sign-in happens.
package k1;

import android.os.Handler;

/** The sign-in callbacks' Binder stub: d is the handler its results are posted to. */
public class t_2 extends ipc.stub.InterfaceStub {
    public final Handler d;

    public t_2(Handler d) {
        super(1);
        this.d = d;
    }
}
