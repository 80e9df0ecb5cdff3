/*
 * Copies each content URI in the list into its own temp file on the coroutine's thread, then hands
 * each copied file to the UI thread. invokeSuspend walks the URIs in order and posts one
 * SendProgressRunnable per surviving file. Each runnable shares the progress-dialog holder and a
 * BooleanRef that starts true and is cleared after the first posted file. After the loop an
 * ActionRunnable holding the same progress holder is posted, so it runs after every per-file
 * runnable.
 */
package app.transmit;

import android.net.Uri;
import android.util.Log;

import kotlin.ResultKt;
import com.dalnovio.nctrans.SendCodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.ByteStreamsKt;
import tasks.ActionRunnable;

public final class CopyUrisToCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List uris;
    public final SendCodeActivity activity;
    /**
     * Shared holder whose element is read on the UI thread as the progress dialog; an empty holder
     * only skips the message update.
     */
    public final Ref.ObjectRef progressRef;
    /**
     * Used only as the denominator in each progress message; the loop is bounded by the iterator,
     * not by this value.
     */
    public final int total;

    public CopyUrisToCacheCoroutine(
            List list,
            SendCodeActivity context,
            Ref.ObjectRef progressDialog,
            int totalCount,
            Continuation continuation) {
        super(2, continuation);
        uris = list;
        activity = context;
        progressRef = progressDialog;
        total = totalCount;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once with Unit as the resume value.
        return ((CopyUrisToCacheCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The list and both holders are passed by reference, so every instance shares them.
        return new CopyUrisToCacheCoroutine(uris, activity, progressRef, total, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        try {
            // Rethrows if the coroutine was resumed with a failure, before any file work starts.
            ResultKt.throwOnFailure(arg);
            Ref.BooleanRef booleanRef = new Ref.BooleanRef();
            booleanRef.element = true;
            Iterator it = ((Iterable) uris).iterator();
            // Counts every list position, null URIs included, so progress follows list positions;
            // e.g. with [a, null, b] the file from b is posted with index 2 and shown as 3.
            int index = 0;
            while (it.hasNext()) {
                int i = index + 1;
                Uri uri = (Uri) it.next();
                if (uri != null) {
                    // A random UUID suffix keeps names apart; the file is also registered for
                    // deletion when the VM exits.
                    File createTempFile = File.createTempFile("send_cache", UUID.randomUUID().toString());
                    createTempFile.deleteOnExit();
                    // A null stream leads to the temp file being deleted below. An exception
                    // thrown by openInputStream itself is outside these try blocks and ends the
                    // whole loop.
                    InputStream inputStreamOpenInputStream = activity.getContentResolver().openInputStream(uri);
                    try {
                        try {
                            if (inputStreamOpenInputStream != null) {
                                // The output is closed even when copyTo throws; the byte count
                                // copyTo returns is discarded.
                                try (FileOutputStream out = new FileOutputStream(createTempFile)) {
                                    new Long(ByteStreamsKt.copyTo(inputStreamOpenInputStream, out, 8192));
                                }
                            }
                            if (inputStreamOpenInputStream == null) {
                                createTempFile.delete();
                            }
                        } catch (Exception unused) {
                            createTempFile.delete();
                        }
                    } catch (Throwable th) {
                        if (inputStreamOpenInputStream != null) {
                            inputStreamOpenInputStream.close();
                        }
                        throw th;
                    }
                    if (inputStreamOpenInputStream != null) {
                        inputStreamOpenInputStream.close();
                    }
                    // Existence is the success test, because every failure path above deleted the
                    // file.
                    if (createTempFile.exists()) {
                        activity.runOnUiThread(new SendProgressRunnable(progressRef, activity, index, total, createTempFile, booleanRef));
                        Log.d("tag_app", createTempFile.getAbsolutePath());
                    } else {
                        Log.d("tag_app", "File is null");
                    }
                } else {
                    Log.d("tag_app", "Uri is null");
                }
                index = i;
            }

            activity.runOnUiThread(new ActionRunnable(18, progressRef));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Lets checked exceptions from createTempFile or openInputStream leave invokeSuspend,
            // which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
