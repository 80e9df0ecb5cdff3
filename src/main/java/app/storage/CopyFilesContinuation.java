/*
 * Runs as a coroutine body; invoke makes a fresh instance bound to the given continuation and runs
 * its single step at once. That step resolves the target folder from its path segments and turns
 * each DriveFile into a document handle. Any file without a handle gets a failed CacheKey; the
 * rest go to the driver's copyDirectory, which adds its own results and reports progress. The
 * final callback gets true only when every result carries a true flag.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import app.drive.DriveFile;
import app.scan.CacheKey;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import tasks.SuspendTask;

import kotlin.Unit;

/**
 * Copies documents of this tree into the folder toDir of the same tree, reporting progress
 * (done, total) and then (all copied, list of CacheKey).
 */
public final class CopyFilesContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final StorageDriver repository;
    public final ArrayList $toDir;
    public final Function2 $callback;
    public final ArrayList $files;
    public final Function2 $progress;

    public CopyFilesContinuation(StorageDriver repository, ArrayList toDir, Function2 callback, ArrayList files, Function2 progress, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.$toDir = toDir;
        this.$callback = callback;
        this.$files = files;
        this.$progress = progress;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is ignored; create only copies the captured fields into the new
        // instance.
        return ((CopyFilesContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new CopyFilesContinuation(this.repository, this.$toDir, this.$callback, this.$files, this.$progress, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any document is touched.
        ResultKt.throwOnFailure(obj);
        ArrayList results = new ArrayList();
        DocumentFileHandle target = this.repository.findDocument((String[]) this.$toDir.toArray(new String[0]));
        // With no target folder nothing is copied, and the callback gets false with an empty list.
        if (target == null) {
            this.$callback.invoke(Boolean.FALSE, results);
            return Unit.INSTANCE;
        }
        ArrayList sources = new ArrayList();
        for (Object file : this.$files) {
            DocumentFileHandle source = this.repository.getDocumentFile((DriveFile) file);
            if (source != null) {
                sources.add(source);
            } else {
                // A file that resolves to no document is recorded as failed up front, so it still
                // appears in the results.
                results.add(new CacheKey((DriveFile) file, null, false));
            }
        }
        this.repository.copyDirectory(sources, target, results, this.$progress);
        boolean allCopied = true;
        for (Object result : results) {
            // ANDs the useMd5 flag of each result. An empty result list, for example when no files
            // were given, leaves allCopied true.
            allCopied &= ((CacheKey) result).useMd5;
        }
        this.$callback.invoke(Boolean.valueOf(allCopied), results);
        return Unit.INSTANCE;
    }
}
