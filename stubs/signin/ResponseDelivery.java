// Stands in for Play services sign-in internals (a Google service, not rebuilt here); no sign-in happens.
package signin;

/** Hands a sign-in response to its client on the client's handler; kind 7 is the only one. */
public final class ResponseDelivery implements Runnable {
    public final Object client;
    public final Object result;
    public final int kind;

    public ResponseDelivery(Object client, Object result, int kind) {
        this.client = client;
        this.result = result;
        this.kind = kind;
    }

    /** No sign-in client acts on a response here. */
    @Override
    public void run() {
    }
}
