package J4;

import I0.C_2;
import I0.H_2;

import android.net.Uri;
import android.util.Log;

import app.remote.ListingCallback;
import app.remote.RemoteEntry;
import app.remote.RemoteListing;

import ipc.stub.LiteMessageException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import z4.p_2;

/**
 * Three-argument callback chosen by o: case 0 releases a lock when a resumed waiter is cancelled,
 * and any other value parses a remote listing response.
 */
public final class b_2 implements Function3 {
    public final int o;
    public final Object p;
    public final Object q;

    public b_2(Object obj, int i, Object obj2) {
        this.o = i;
        this.p = obj;
        this.q = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            int i = this.o;
            Object obj4 = this.q;
            Object obj5 = this.p;
            switch (i) {
                case 0:
                    Throwable th = (Throwable) obj;
                    Unit unit = (Unit) obj2;
                    CoroutineContext context = (CoroutineContext) obj3;
                    AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = d_2.g;
                    ((c_2) obj4).getClass();
                    d_2 lock = (d_2) obj5;
                    // The owner is cleared before unlocking, so the unlock does not check a stale
                    // owner.
                    atomicReferenceFieldUpdater.set(lock, null);
                    lock.f(null);
                    break;
                default:
                    C_2 request = (C_2) obj;
                    H_2 response = (H_2) obj2;
                    O0.c_2 result = (O0.c_2) obj3;
                    Intrinsics.e("<unused var>", request);
                    Intrinsics.e("response", response);
                    Intrinsics.e("result", result);
                    // Results other than the two known kinds are rejected with an exception
                    // instead of being silently ignored.
                    if (!(result instanceof O0.b_2)) {
                        if (!(result instanceof O0.a_2)) {
                            throw new LiteMessageException(0);
                        }
                        // On error the callback gets false and entries is left untouched.
                        I0.p_2 error = (I0.p_2) ((O0.a_2) result).a;
                        ((ListingCallback) obj4).onResult(Boolean.FALSE);
                    } else {
                        String str = (String) ((O0.b_2) result).a;
                        Charset charset = Charsets.a;
                        // The body is decoded with the shared charset and must be a JSON array;
                        // malformed input throws out through invoke.
                        JSONArray jSONArray = new JSONArray(new String(response.f.a(), charset));
                        Log.d("tag_app", String.valueOf(jSONArray.length()));
                        int length = jSONArray.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i2);
                            RemoteListing listing = (RemoteListing) obj5;
                            ArrayList arrayList = (ArrayList) listing.entries;
                            String string = jSONObject.getString("name");
                            Intrinsics.d("getString(...)", string);
                            String string2 = jSONObject.getString("key");
                            // The key is appended as given without encoding, so reserved
                            // characters in it change how the query is parsed.
                            Uri parse = Uri.parse(listing.baseUrl + "?path=" + string2);
                            Intrinsics.d("parse(...)", parse);
                            String string3 = jSONObject.getString("dir");
                            Intrinsics.d("getString(...)", string3);
                            // Backslashes in dir become forward slashes, so "a\\b" is stored as
                            // "a/b".
                            arrayList.add(new RemoteEntry(string, parse, p_2.u0(string3, "\\", "/"), jSONObject.getLong("mod")));
                        }
                        ((ListingCallback) obj4).onResult(Boolean.TRUE);
                    }
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // JSON parsing throws checked exceptions; they are rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
