/*
 * Copies each selected URI into a temp file on the coroutine's thread and posts every copied file
 * to the UI thread as a DeferredAction. All of these actions share one BooleanRef that starts
 * true. After the loop a SendCodeInitTask of type 7 is posted. An empty list copies nothing and
 * posts type 8 instead.
 */
package app.transmit;

import android.net.Uri;

import kotlin.ResultKt;
import com.dalnovio.nctrans.SendCodeActivity;

import app.storage.DeferredAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.ByteStreamsKt;

public final class SendCodeCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List uris;
    public final SendCodeActivity activity;

    public SendCodeCopyCoroutine(List list, SendCodeActivity context, Continuation continuation) {
        super(2, continuation);
        uris = list;
        activity = context;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SendCodeCopyCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object arg, Continuation continuation) {
        return new SendCodeCopyCoroutine(uris, activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        try {
            ResultKt.throwOnFailure(arg);
            // The emptiness check alone decides which closing task is posted.
            if (!uris.isEmpty()) {
                Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                booleanRef.element = true;
                // No progress dialog is updated here; each file is posted as soon as its copy
                // succeeds.
                for (Uri uri : (List<Uri>) uris) {
                    // A random UUID suffix keeps names apart; the file is also registered for
                    // deletion when the VM exits.
                    File createTempFile = File.createTempFile("sendCode", UUID.randomUUID().toString());
                    createTempFile.deleteOnExit();
                    // A null stream makes the code below delete the temp file. An exception from
                    // openInputStream itself leaves through sneakyThrow and ends the batch, so
                    // neither closing task is posted.
                    InputStream inputStreamOpenInputStream = activity.getContentResolver().openInputStream(uri);
                    try {
                        try {
                            if (inputStreamOpenInputStream != null) {
                                // The output is closed even if copyTo throws; the copied byte
                                // count is discarded.
                                try (FileOutputStream out = new FileOutputStream(createTempFile)) {
                                    new Long(ByteStreamsKt.copyTo(inputStreamOpenInputStream, out, 8192));
                                }
                            }
                            if (inputStreamOpenInputStream == null) {
                                createTempFile.delete();
                            }
                        } catch (Exception unused) {
                            // A failed copy deletes the partial file, so it is not passed on below.
                            createTempFile.delete();
                        }
                    } catch (Throwable th) {
                        // Closes the input before rethrowing anything that escaped the inner
                        // catch.
                        if (inputStreamOpenInputStream != null) {
                            inputStreamOpenInputStream.close();
                        }
                        throw th;
                    }
                    if (inputStreamOpenInputStream != null) {
                        inputStreamOpenInputStream.close();
                    }
                    // As in the other copy routine, only a file that survived the copy is posted;
                    // booleanRef marks the first one.
                    if (createTempFile.exists()) {
                        activity.runOnUiThread(new DeferredAction(activity, createTempFile, booleanRef));
                    }
                }

                // Posted after every file action, so on the UI thread it runs after them.
                activity.runOnUiThread(new SendCodeInitTask(activity, 7));
            } else {
                activity.runOnUiThread(new SendCodeInitTask(activity, 8));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Lets checked exceptions from createTempFile or openInputStream escape invokeSuspend,
            // which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
