/*
 * The scans themselves run in StorageDriver, which gathers their output in its failedResults and
 * fileResults. This body only walks the entries in order, then hands those two shared collections
 * to the callback as a success flag and the result list. documentTree picks which of the driver's
 * two scan methods is used for every entry.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import app.drive.DriveFile;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

import tasks.SuspendTask;

import kotlin.Unit;

/**
 * Scans every entry's file tree (its document tree when documentTree is set), then reports whether
 * any scan failed along with the collected results.
 */
public class RecordListContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final ArrayList $entries;
    public final Function2 $callback;
    public final StorageDriver repository;
    /**
     * The constructor does not set this field. Set it on the instance before invoke, because
     * create copies it into the instance that actually runs.
     */
    public boolean documentTree;

    public RecordListContinuation(ArrayList arrayList, Function2 action, StorageDriver StorageDriver, Continuation completion) {
        super(2, completion);
        this.$entries = arrayList;
        this.$callback = action;
        this.repository = StorageDriver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecordListContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        ArrayList arrayList = this.$entries;
        Function2 action = this.$callback;
        RecordListContinuation next = new RecordListContinuation(arrayList, action, this.repository, completion);
        next.documentTree = this.documentTree;
        return next;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Iterator iterator = this.$entries.iterator();
        Function2 callback;
        StorageDriver repository;
        while (true) {
            boolean hasNext = iterator.hasNext();
            callback = this.$callback;
            repository = this.repository;
            if (!hasNext) {
                break;
            }

            final DriveFile driveFile = (DriveFile) iterator.next();
            // A directory passes its own file name as the prefix for the paths found beneath it. A
            // plain file passes an empty prefix.
            if (driveFile.isDirectory()) {
                scan(repository, driveFile, driveFile.getFileName());
            } else {
                scan(repository, driveFile, "");
            }
        }
        // Success means failedResults is empty after all scans. This method never clears either
        // collection, so it reports whatever they hold at this point.
        callback.invoke(repository.failedResults.isEmpty(), repository.fileResults);
        return Unit.INSTANCE;
    }

    private void scan(StorageDriver repository, DriveFile driveFile, String prefix) {
        // The same choice applies to every entry in one run. Both scan methods also receive the
        // entry's joined path.
        if (documentTree) {
            repository.scanDocumentTree(driveFile, prefix, driveFile.getJoinedPath());
        } else {
            repository.scanFileTree(driveFile, prefix, driveFile.getJoinedPath());
        }
    }
}
