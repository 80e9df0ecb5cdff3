/*
 * Serves two unrelated call sites and picks its branch from the kind given at construction. The
 * unlock branch needs a Mutex in target. The listing branch needs a RemoteListing in target and a
 * ListingCallback in listener. It turns each JSON object of the response body into an UploadEntry,
 * appends it to the listing's entries, and reports true or false through the callback. Any
 * exception leaves invoke unchecked through sneakyThrow, including the checked JSON exceptions.
 */
package app.remote;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import android.net.Uri;
import android.util.Log;

import app.upload.UploadEntry;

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
 * Three-argument callback chosen by kind: case 0 releases a lock when a resumed waiter is cancelled,
 * and any other value parses a remote listing response.
 */
public final class ListingResponseHandler implements Function3 {
    /**
     * Branch selector: 0 takes the unlock path, and every other value takes the listing-parse
     * path.
     */
    public final int kind;
    /**
     * Holds a Mutex for kind 0 and a RemoteListing otherwise. It is cast only inside the matching
     * branch, so a mismatched kind fails with ClassCastException.
     */
    public final Object target;
    /**
     * For kind 0 it is only checked for null. For other kinds it is the ListingCallback that
     * receives the result flag.
     */
    public final Object listener;

    public ListingResponseHandler(Object target, int kind, Object listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            int kind = this.kind;
            Object listener = this.listener;
            Object target = this.target;
            switch (kind) {
                case 0:
                    Throwable th = (Throwable) obj;
                    Unit unit = (Unit) obj2;
                    CoroutineContext context = (CoroutineContext) obj3;
                    // The owner is passed as null, so the unlock does not check a stale owner.
                    listener.getClass();
                    // Reaching this line means listener was non-null, because the getClass call
                    // above throws NullPointerException before the lock is touched.
                    Mutex lock = (Mutex) target;
                    lock.unlock(null);
                    break;
                default:
                    Request request = (Request) obj;
                    Response response = (Response) obj2;
                    Result result = (Result) obj3;
                    // Each check throws, naming its parameter, if that argument is null.
                    Intrinsics.checkNotNullParameter(request, "<unused var>");
                    Intrinsics.checkNotNullParameter(response, "response");
                    Intrinsics.checkNotNullParameter(result, "result");
                    // Result is handled as a two-case type: Success parses the body, Failure
                    // reports false, and any other subtype throws LiteMessageException.
                    if (!(result instanceof Result.Success)) {
                        if (!(result instanceof Result.Failure)) {
                            throw new LiteMessageException(0);
                        }
                        // On failure no entries are added and the listener only learns false.
                        FuelError error = (FuelError) ((Result.Failure) result).getError();
                        ((ListingCallback) listener).onResult(Boolean.FALSE);
                    } else {
                        Object str = ((Result.Success) result).getValue();
                        Charset charset = Charsets.UTF_8;
                        // The body is decoded from response.getData() as UTF-8. A body that is not
                        // a JSON array throws JSONException, which is rethrown unchecked below.
                        JSONArray array = new JSONArray(new String(response.getData(), charset));
                        Log.d("tag_app", String.valueOf(array.length()));
                        int length = array.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject item = array.getJSONObject(index);
                            // Entries added before a malformed item stay in the list. onResult is
                            // then not called, because the exception leaves the loop.
                            RemoteListing listing = (RemoteListing) target;
                            ArrayList entries = listing.entries;
                            String name = item.getString("name");
                            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                            // If baseUrl is B and the key is "a b/c", the URI string becomes
                            // B?path=a%20b%2Fc.
                            String key = item.getString("key");
                            // The key is percent-encoded, so reserved characters in it stay
                            // part of the path value.
                            Uri uri = Uri.parse(listing.baseUrl + "?path=" + Uri.encode(key));
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                            String dir = item.getString("dir");
                            Intrinsics.checkNotNullExpressionValue(dir, "getString(...)");
                            // Backslashes in dir become forward slashes, so "docs\\sub" is stored
                            // as "docs/sub". A missing name, key, dir or mod field throws
                            // JSONException.
                            entries.add(new UploadEntry(name, uri, dir.replace("\\", "/"), item.getLong("mod")));
                        }
                        ((ListingCallback) listener).onResult(Boolean.TRUE);
                    }
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The original throwable is rethrown as is, not wrapped. sneakyThrow never returns, so
            // this throw statement is never reached.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so thrown propagates whatever its real type.
        throw (T) thrown;
    }
}
