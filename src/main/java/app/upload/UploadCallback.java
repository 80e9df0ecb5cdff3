package app.upload;

import f4.a_2;
import kotlin.jvm.functions.Function1;

/** Kind 12: the public-key call failed, so the licence request is not sent. */
public final class UploadCallback implements Function1<Object, Object> {
    public final int kind;
    public final a_2 callback;

    public UploadCallback(int kind, a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object error) {
        // The error's content does not change the outcome: always FALSE, FALSE and two nulls.
        callback.d(Boolean.FALSE, Boolean.FALSE, null, null);
        return kotlin.Unit.INSTANCE;
    }
}
