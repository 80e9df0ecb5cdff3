package app.dispatch;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

import f4.a_2;
import kotlin.jvm.functions.Function1;

/**
 * Listeners of the public-key callable: 21 turns the reply {key, hash} into the callback's
 * arguments (a key in the reply means an updated key); 22 hands a failure to its target.
 */
public final class DispatchCallback implements OnSuccessListener<HttpsCallableResult>, OnFailureListener {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(HttpsCallableResult result) {
        Object data = result.getData();
        // A reply that is not a map counts as having neither key nor hash, so the callback still
        // runs with null strings.
        Map map = data instanceof Map ? (Map) data : null;
        // Only the presence of a key sets the second argument; the key and hash themselves are
        // passed as text.
        Object key = map != null ? map.get("key") : null;
        Object hash = map != null ? map.get("hash") : null;
        ((a_2) target).d(Boolean.TRUE, key != null, key != null ? key.toString() : null, hash != null ? hash.toString() : null);
    }

    @Override
    public final void onFailure(Exception e) {
        ((Function1) target).invoke(e);
    }
}
