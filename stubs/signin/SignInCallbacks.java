// Stands in for Play services sign-in internals (a Google service, not rebuilt here); no sign-in happens.
package signin;

import android.os.Handler;

/** The sign-in callbacks' Binder stub; its results are posted to handler. */
public class SignInCallbacks extends ipc.stub.InterfaceStub {
    public final Handler handler;

    public SignInCallbacks(Handler handler) {
        super(1);
        this.handler = handler;
    }
}
