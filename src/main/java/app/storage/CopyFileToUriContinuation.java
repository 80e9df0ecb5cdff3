/*
 * Runs, as a coroutine body, the copy of a local file into a folder reached through the storage
 * driver's document tree, then reports the outcome through a MultiAction callback. invokeSuspend
 * resolves the folder from the captured path names, creates a child document under a name chosen
 * against the existing children's display names, and streams the file's bytes into it through the
 * content resolver. A successful copy sends true with one CacheKey that may hold the new
 * DriveFile. A missing folder, a failed creation, a null stream or a copy error sends false with
 * one CacheKey holding no DriveFile.
 */
package app.storage;

import kotlinx.coroutines.CoroutineScope;

import app.core.AppHelpers;

import kotlin.collections.CollectionsKt;

import app.drive.DriveFile;
import app.scan.CacheKey;
import app.scan.MultiAction;

import kotlin.collections.CollectionsKt;


import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import streams.BluetoothPermissions;

import tasks.SuspendTask;

import kotlin.Unit;

public final class CopyFileToUriContinuation extends SuspendTask implements Function2<Object, Object, Object> {
    public final StorageDriver repository;
    /**
     * Path segments, turned into an array for findDocument to locate the destination folder.
     */
    public final List<String> $names;
    public final MultiAction $callback;
    public final File $file;
    public final String $fileName;

    public CopyFileToUriContinuation(StorageDriver StorageDriver, List list, MultiAction multiAction, File file, String fileName, Continuation completion) {
        super(2, completion);
        this.repository = StorageDriver;
        this.$names = list;
        this.$callback = multiAction;
        this.$file = file;
        this.$fileName = fileName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kotlin calls this with the scope first and the continuation second. A fresh instance is
        // built through create so each launch runs with its own completion, and Unit is the
        // initial resume value.
        return ((CopyFileToUriContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Every captured value is copied into the new instance. The scope argument is not kept,
        // because invokeSuspend never reads it.
        return new CopyFileToUriContinuation(this.repository, this.$names, this.$callback, this.$file, this.$fileName, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failed Result, before any storage work
            // starts.
            ResultKt.throwOnFailure(obj);
            DocumentFileHandle document = this.repository.findDocument(this.$names.toArray(new String[0]));
            kotlin.Unit gVar = Unit.INSTANCE;
            // Any failure while copying falls through to the failure report below.
            copy: {
                if (document != null) {
                    final String fileName = this.$fileName;
                    Objects.requireNonNull(fileName);
                    ArrayList children = document.listFiles();
                    // collectionSizeOrDefault only sizes the list: it uses the child count, or 10
                    // when the argument is not a Collection.
                    ArrayList childNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
                    for (DocumentFileHandle child : (ArrayList<DocumentFileHandle>) children) {
                        childNames.add(child.displayName);
                    }
                    // The existing children's display names go in as a set, so the created
                    // document's name is chosen against them. A null return from createFile leads
                    // to the false report.
                    DocumentFileHandle created = document.createFile("", AppHelpers.uniqueFileName(fileName, CollectionsKt.toSet(childNames)));
                    if (created != null) {
                        final OutputStream outputStream = this.repository.context.getContentResolver().openOutputStream(created.uri);
                        if (outputStream != null) {
                            try {
                                // try-with-resources closes the input file even when copy throws.
                                // The output stream is closed by the finally below.
                                try (FileInputStream input = new FileInputStream(this.$file)) {
                                    BluetoothPermissions.copy(input, outputStream);
                                }
                                final Boolean valueOf = Boolean.TRUE;
                                final String driverId = this.repository.driverId;
                                final DocumentFileHandle documentFileHandle = (DocumentFileHandle) this.repository.rootDocument;
                                Objects.requireNonNull(documentFileHandle);
                                DriveFile driveFile;
                                // A DriveFile is built only when the new document exists and the
                                // driver's root document is an existing directory. Otherwise the
                                // success callback carries a CacheKey with a null DriveFile. For a
                                // directory the child count is passed; for a file, 0.
                                if (created.exists() && documentFileHandle.exists() && documentFileHandle.isDirectory()) {
                                    final boolean b = created.isDirectory();
                                    driveFile = new DriveFile(driverId, created, documentFileHandle, b ? created.listFiles().size() : 0, created.size);
                                } else {
                                    driveFile = null;
                                }
                                this.$callback.invoke(valueOf, CollectionsKt.listOf(new CacheKey(this.$file, driveFile, true)));
                                outputStream.close();
                            } catch (Exception e) {
                                // Leaving the labeled block skips the success return and falls to
                                // the false report, after the finally has closed the output
                                // stream.
                                break copy;
                            } finally {
                                outputStream.close();
                            }
                            // Reached only when the copy and the success callback finished without
                            // an exception.
                            return gVar;
                        }
                    }
                }
            }
            this.$callback.invoke(false, CollectionsKt.listOf(new CacheKey(this.$file, null, false)));
            return gVar;
        } catch (Throwable undeclared) {
            // Exceptions raised outside the inner try, such as from findDocument, createFile or
            // openOutputStream, are rethrown unchanged here rather than reported through the
            // callback.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so checked exceptions can leave invokeSuspend without
     * a throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
