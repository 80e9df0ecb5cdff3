package J4;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import android.net.Uri;
import android.util.Log;

import app.remote.ListingCallback;
import app.upload.UploadEntry;
import app.remote.RemoteListing;

import ipc.stub.LiteMessageException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.sync.Mutex;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;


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
                    // The owner is passed as null, so the unlock does not check a stale owner.
                    obj4.getClass();
                    Mutex lock = (Mutex) obj5;
                    lock.unlock(null);
                    break;
                default:
                    Request request = (Request) obj;
                    Response response = (Response) obj2;
                    Result result = (Result) obj3;
                    Intrinsics.checkNotNullParameter(request, "<unused var>");
                    Intrinsics.checkNotNullParameter(response, "response");
                    Intrinsics.checkNotNullParameter(result, "result");
                    // Results other than the two known kinds are rejected with an exception
                    // instead of being silently ignored.
                    if (!(result instanceof Result.Success)) {
                        if (!(result instanceof Result.Failure)) {
                            throw new LiteMessageException(0);
                        }
                        // On error the callback gets false and entries is left untouched.
                        FuelError error = (FuelError) ((Result.Failure) result).getError();
                        ((ListingCallback) obj4).onResult(Boolean.FALSE);
                    } else {
                        Object str = ((Result.Success) result).getValue();
                        Charset charset = Charsets.UTF_8;
                        // The body is decoded with the shared charset and must be a JSON array;
                        // malformed input throws out through invoke.
                        JSONArray jSONArray = new JSONArray(new String(response.getData(), charset));
                        Log.d("tag_app", String.valueOf(jSONArray.length()));
                        int length = jSONArray.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i2);
                            RemoteListing listing = (RemoteListing) obj5;
                            ArrayList arrayList = (ArrayList) listing.entries;
                            String string = jSONObject.getString("name");
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String string2 = jSONObject.getString("key");
                            // The key is percent-encoded, so reserved characters in it stay
                            // part of the path value.
                            Uri parse = Uri.parse(listing.baseUrl + "?path=" + Uri.encode(string2));
                            Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                            String string3 = jSONObject.getString("dir");
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            // Backslashes in dir become forward slashes, so "a\\b" is stored as
                            // "a/b".
                            arrayList.add(new UploadEntry(string, parse, string3.replace("\\", "/"), jSONObject.getLong("mod")));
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
