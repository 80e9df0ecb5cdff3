/*
 * Coroutine body that reads the full content of one DriveFile through the content resolver and
 * hands it to a TempFileCollector. The entry is mapped to a document with getDocumentFile, and its
 * bytes come from StorageDriver.readBytes. Success passes true, the entry and the bytes. A missing
 * document, a null stream, or an exception while opening or reading passes false, null and an
 * empty array instead.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import app.drive.DriveFile;

import app.transmit.TempFileCollector;


import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import java.io.InputStream;

import kotlin.jvm.functions.Function2;

import tasks.SuspendTask;

import kotlin.Unit;

public final class ReadFileContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public Object data;
    public final StorageDriver repository;
    public final DriveFile $entry;
    public final TempFileCollector $callback;

    public ReadFileContinuation(StorageDriver StorageDriver, DriveFile fileModel, TempFileCollector TempFileCollector, Continuation completion) {
        super(2, completion);
        this.repository = StorageDriver;
        this.$entry = fileModel;
        this.$callback = TempFileCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadFileContinuation)
                create((Continuation)obj2, (CoroutineScope)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        final ReadFileContinuation look = new ReadFileContinuation(this.repository, this.$entry, this.$callback, completion);
        // The scope argument is stored in data, and invokeSuspend reads it back from there.
        look.data = obj;
        return look;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            CoroutineScope scope = (CoroutineScope) this.data;
            // Exceptions from getDocumentFile are outside the inner handler and leave through
            // sneakyThrow.
            final DocumentFileHandle documentFile = this.repository.getDocumentFile(this.$entry);
            if (documentFile != null) {
                InputStream inputStream = null;
                try {
                    try {
                        inputStream = this.repository.context.getContentResolver().openInputStream(documentFile.uri);
                        // openInputStream may return null, which is reported like a missing
                        // document.
                        if (inputStream != null) {
                            final byte[] array = StorageDriver.readBytes(this.repository, inputStream);
                            this.$callback.invoke(true, this.$entry, array);
                        } else {
                            final byte[] array3 = new byte[0];
                            this.$callback.invoke(false, null, array3);
                        }
                    } catch (Exception ignored) {
                        final byte[] array2 = new byte[0];
                        this.$callback.invoke(false, null, array2);
                    }
                } finally {
                    // inputStream stays null if opening failed, so close is called only on a
                    // stream that was opened.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } else {
                final byte[] array4 = new byte[0];
                this.$callback.invoke(false, null, array4);
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions, including one from close, escape
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
