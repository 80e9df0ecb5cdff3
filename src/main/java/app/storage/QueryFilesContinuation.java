/*
 * Lists the files of a folder found through the storage driver and delivers them to a
 * ResultCallback on the main dispatcher. The folder is resolved from captured path names. Each
 * child is converted with toStorageFile and dropped when that returns null. The found list goes to
 * a FilesFoundContinuation, while a missing folder launches FlagUpdateContinuation, so in both
 * cases the callback is reached from a coroutine on the main dispatcher.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineBuilders;

import callbacks.ResultCallback;

import kotlinx.coroutines.Dispatchers;

import app.bluetooth.ConnectionJobFactory;
import app.drive.DriveFile;

import kotlin.collections.CollectionsKt;


import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import tasks.SuspendTask;

import kotlin.Unit;

public final class QueryFilesContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final StorageDriver repository;
    public final ArrayList $names;
    public final ResultCallback $callback;

    public QueryFilesContinuation(StorageDriver StorageDriver, ArrayList arrayList, ResultCallback resultCallback, Continuation completion) {
        super(2, completion);
        this.repository = StorageDriver;
        this.$names = arrayList;
        this.$callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryFilesContinuation)
                create((Continuation)obj2, (CoroutineScope)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        return new QueryFilesContinuation(this.repository, this.$names, this.$callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // An unresolved path yields null and takes the failure branch at the end.
        DocumentFileHandle document = this.repository.findDocument((String[]) this.$names.toArray(new String[0]));
        kotlin.Unit gVar = Unit.INSTANCE;
        // Both outcomes are launched on the driver's scope with the main dispatcher. Listing and
        // conversion run on whatever dispatcher runs this body.
        final ConnectionJobFactory scope = (ConnectionJobFactory) this.repository.scope;
        if (document != null) {
            ArrayList children = document.listFiles();
            ArrayList driveFiles = new ArrayList<>();
            // Children for which toStorageFile returns null are left out, so the list can be
            // shorter than the folder's contents.
            for (DocumentFileHandle child : (ArrayList<DocumentFileHandle>) children) {
                DriveFile driveFile = this.repository.toStorageFile(child);
                if (driveFile != null) {
                    driveFiles.add(driveFile);
                }
            }
            // toList gives the main-thread coroutine a list separate from the one filled here.
            List found = CollectionsKt.toList(driveFiles);
            CoroutineBuilders.launch(scope, Dispatchers.getMain(), new FilesFoundContinuation(this.$callback, found, null), 2);
            return gVar;
        }

        CoroutineBuilders.launch(scope, Dispatchers.getMain(), new FlagUpdateContinuation(this.$callback, null), 2);
        return gVar;
    }
}
