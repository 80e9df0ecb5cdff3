/*
 * Performs file operations (listing, copying, moving, renaming, deleting, scanning and creating
 * folders) against one storage root. That root is either an Android document tree reached through
 * a content Uri (mode 0) or a plain java.io.File directory (mode 1). Each public operation
 * switches on mode: the document branch resolves paths by walking DocumentFileHandle children from
 * the tree root, while the file branch joins path segments onto the root File. Results go back
 * through callbacks, often from coroutines launched on the driver's ConnectionJobFactory scope,
 * wrapped as DriveFile and CacheKey values. The recursive scans share pendingIds, idCounter,
 * fileResults and failedResults, which scanFiles resets before each run.
 */
package app.storage;

import coroutines.CoroutineBuilders;

import callbacks.ResultCallback;

import kotlinx.coroutines.Dispatchers;

import app.core.AppHelpers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import app.bluetooth.ConnectionJobFactory;
import app.drive.BaseFolderRecord;
import app.drive.DriveFile;
import app.scan.CacheKey;
import app.scan.MultiAction;
import app.transmit.SpaceChooserDialogHandler;
import app.transmit.SpaceChooserResultCallback;
import app.transmit.TarFilesHandler;

import kotlin.jvm.internal.Intrinsics;

import app.document.DocumentSession;


import app.core.DocumentLookup;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import collections.Joins;
import kotlin.collections.SetsKt;

import fileio.FileCopier;
import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function2;

import permissions.BluetoothPermissions;

import text.StringUtils;

import views.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class StorageDriver {
    /**
     * Chosen by the constructor: 0 for a document tree Uri, 1 for a File root. Every switch treats
     * any value other than 0 as the File case, so the casts of root, scope and rootDocument in
     * each branch rely on this field matching the constructor used.
     */
    public final int mode;
    /**
     * A Uri in mode 0 and a File in mode 1; branches cast it to the type their mode expects, so a
     * mismatch fails with ClassCastException.
     */
    public final Comparable root;
    public final Context context;
    public final String driverId;
    // Mode 0: root document of the tree; mode 1: coroutine scope
    public final Object rootDocument;
    // Mode 0: coroutine scope; mode 1: the driver id
    public final Object scope;

    /**
     * Gets one id added by each scanDocumentTree or scanFileTree call; it is a synchronized set,
     * so adds from several threads are serialized.
     */
    public final Set<Integer> pendingIds;
    /**
     * Source of the ids put in pendingIds; incrementAndGet makes the first id 1 after scanFiles
     * resets the counter to 0.
     */
    public final AtomicInteger idCounter;
    /**
     * Scan records for nodes that are plain files, in the depth-first order they were reached.
     */
    public final ArrayList<BaseFolderRecord> fileResults;
    /**
     * Scan records for nodes that were missing, could not be listed, or had a child that could not
     * be converted to a DriveFile.
     */
    public final ArrayList<BaseFolderRecord> failedResults;

    /**
     * Builds a mode 1 driver over a local directory. Here scope holds the driver id and
     * rootDocument holds the coroutine scope, the reverse of the Uri constructor, so code reading
     * either field must know the mode first.
     */
    public StorageDriver(Context context, File file, String str) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "driverId");
        this.root = file;
        this.context = context;
        this.driverId = str;
        this.rootDocument = new ConnectionJobFactory(2);
        this.scope = str;
        this.pendingIds = Collections.synchronizedSet(new LinkedHashSet<>());
        this.idCounter = new AtomicInteger(0);
        this.fileResults = new ArrayList<>();
        this.failedResults = new ArrayList<>();
    }

    /**
     * Builds a mode 0 driver over a document tree. The tree root is looked up once here and kept
     * in rootDocument for toStorageFile, while findDocument looks it up again on every call.
     */
    public StorageDriver(Uri uri, Context context, String str) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "driverId");
        this.root = uri;
        this.context = context;
        this.driverId = str;
        this.rootDocument = DocumentLookup.find(context, uri, true);
        this.scope = new ConnectionJobFactory(1);
        this.pendingIds = Collections.synchronizedSet(new LinkedHashSet<>());
        this.idCounter = new AtomicInteger(0);
        this.fileResults = new ArrayList<>();
        this.failedResults = new ArrayList<>();
    }

    /**
     * Reads the stream in 256-byte chunks and appends each chunk to a growing array: a 600-byte
     * stream gives reads of 256, 256 and 88, and the result grows to 256, 512 and 600 bytes. Each
     * chunk reallocates the whole result, so cost grows with the square of the length. Any
     * exception makes the method return an empty array and drops the bytes read so far.
     */
    public static final byte[] readBytes(StorageDriver driver, InputStream stream) {
        // Throws NullPointerException when driver is null; the driver is not otherwise used.
        driver.getClass();
        byte[] buffer = new byte[256];
        byte[] result = new byte[0];
        try {
            int read;
            do {
                read = stream.read(buffer);
                // Only the first read bytes of the buffer belong to this pass; the rest still hold
                // data from earlier passes.
                Collection chunk = (Collection) ArraysKt.take(buffer, read);
                int length = result.length;
                result = Arrays.copyOf(result, chunk.size() + length);
                Iterator iterator = chunk.iterator();
                while (iterator.hasNext()) {
                    result[length] = ((Number) iterator.next()).byteValue();
                    length++;
                }
                Intrinsics.checkNotNull(result);
            } while (read > 0);
            return result;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Deletes each listed DriveFile and reports TRUE with a count through action. The document
     * branch counts only deletions the provider confirmed; the file branch deletes recursively and
     * counts every entry it visits, including paths that were already gone.
     */
    public final void deleteFiles(List list, Function2 action) {
        switch (this.mode) {
            case 0:
                Iterator it = list.iterator();
                int i = 0;
                while (it.hasNext()) {
                    // Entries whose document cannot be resolved from the tree root are skipped
                    // without being counted.
                    DocumentFileHandle documentFile = getDocumentFile((DriveFile) it.next());
                    if (documentFile != null) {
                        DocumentSession access = documentFile.getProvider();
                        Uri uri = access.file.uri;
                        Context accessContext = access.context;
                        Intrinsics.checkNotNullParameter(accessContext, "context");
                        Intrinsics.checkNotNullParameter(uri, "uri");
                        boolean deleted;
                        try {
                            // A provider exception is logged and treated as a failed deletion, so
                            // the loop goes on to the next file.
                            deleted = DocumentsContract.deleteDocument(accessContext.getContentResolver(), uri);
                        } catch (Exception e) {
                            Log.e("DocumentFileCompat", "Exception while deleting document: " + e.getMessage());
                            deleted = false;
                        }
                        if (deleted) {
                            i++;
                        }
                    }
                }
                // The first argument is TRUE even when nothing was deleted, so only the count
                // tells how many went: three files with one unresolved report (TRUE, 2).
                action.invoke(Boolean.TRUE, Integer.valueOf(i));
                return;
            default:
                Iterator it2 = list.iterator();
                int i2 = 0;
                while (it2.hasNext()) {
                    File file = new File((File) this.root, ((DriveFile) it2.next()).getJoinedPath());
                    if (file.exists()) {
                        // deleteRecursively removes a directory together with everything inside
                        // it.
                        FilesKt.deleteRecursively(file);
                    }
                    i2++;
                }
                action.invoke(Boolean.TRUE, Integer.valueOf(i2));
                return;
        }
    }

    /**
     * Creates folder str, trimmed of surrounding whitespace, under the folder named by the
     * segments in arrayList, and reports (TRUE, new DriveFile) or (FALSE, null) through the
     * handler.
     */
    public final void createDirectory(ArrayList arrayList, String str, SpaceChooserDialogHandler spaceChooserDialogHandler) {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(arrayList, "subFolder");
                Intrinsics.checkNotNullParameter(str, "folderName");
                // The parent is resolved from the tree root one segment at a time; any missing
                // segment fails the call.
                DocumentFileHandle findDocument = findDocument((String[]) arrayList.toArray(new String[0]));
                if (findDocument != null) {
                    DocumentFileHandle created = findDocument.createDirectory(StringUtils.trim(str).toString());
                    if (created != null) {
                        // toStorageFile can still yield null here, so a TRUE result may carry no
                        // DriveFile.
                        spaceChooserDialogHandler.invoke(Boolean.TRUE, toStorageFile(created));
                        return;
                    } else {
                        spaceChooserDialogHandler.invoke(Boolean.FALSE, null);
                        return;
                    }
                } else {
                    spaceChooserDialogHandler.invoke(Boolean.FALSE, null);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(arrayList, "subFolder");
                Intrinsics.checkNotNullParameter(str, "folderName");
                // Segments are joined with slashes onto the root, e.g. [a, b] under root /r gives
                // /r/a/b.
                File file = new File((File) obj, Joins.joinToString(arrayList, "/", null, null, null, 62));
                File file2 = new File(file, StringUtils.trim(str).toString());
                // An existing file or folder of that name counts as failure rather than being
                // reused.
                if (file2.exists()) {
                    spaceChooserDialogHandler.invoke(Boolean.FALSE, null);
                    return;
                }
                // mkdirs also creates any missing parent segments on the way.
                boolean mkdirs = file2.mkdirs();
                if (!mkdirs) {
                    spaceChooserDialogHandler.invoke(Boolean.FALSE, null);
                    return;
                } else {
                    String id = (String) this.scope;
                    Intrinsics.checkNotNullParameter(id, "driverId");
                    DriveFile driveFile = null;
                    // The DriveFile is built only when the new folder exists and the root is still
                    // an existing directory; its count is the number of children, 0 for a fresh
                    // folder. The same construction recurs in the other file branches below.
                    if (file2.exists() && ((File) obj).exists() && ((File) obj).isDirectory()) {
                        int count = 0;
                        if (file2.isDirectory()) {
                            File[] children = file2.listFiles();
                            if (children != null) {
                                count = children.length;
                            }
                        }
                        driveFile = new DriveFile(id, file2, (File) obj, count, file2.length());
                    }
                    spaceChooserDialogHandler.invoke(Boolean.valueOf(mkdirs), driveFile);
                    return;
                }
        }
    }

    /**
     * Mode 0 resolves the document through getDocumentFile and asks it; mode 1 checks the path
     * joined under the root File.
     */
    public final boolean exists(DriveFile driveFile) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                DocumentFileHandle documentFile = getDocumentFile(driveFile);
                return documentFile != null && documentFile.exists();
            default:
                Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                return new File((File) this.root, driveFile.getJoinedPath()).exists();
        }
    }

    /**
     * Opens the file for reading and returns null when it cannot be found; the caller owns and
     * must close the stream. Checked exceptions, such as FileNotFoundException from the resolver
     * or FileInputStream, are rethrown unchanged through sneakyThrow even though the method
     * declares none.
     */
    public final InputStream openInputStream2(DriveFile driveFile) {
        try {
            int i = this.mode;
            Object obj = this.root;
            switch (i) {
                case 0:
                    Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                    // The document branch goes through the DriveFile's own Uri rather than walking
                    // the tree from the root.
                    Uri uri = driveFile.toUri(this.context);
                    if (uri != null) {
                        InputStream openInputStream = this.context.getContentResolver().openInputStream(uri);
                        if (openInputStream != null) {
                            return openInputStream;
                        }
                    }
                    return null;
                default:
                    Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                    File file = new File((File) obj, driveFile.getJoinedPath());
                    if (!file.exists()) {
                        return null;
                    }
                    return new FileInputStream(file);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Copies one local file into the folder named by list, optionally under name str, and reports
     * a one-element list of CacheKey(source, copy, success). Anything that is not a regular file,
     * such as a directory or a missing path, fails at once with (FALSE, [CacheKey(file, null,
     * false)]).
     */
    public final void copyFile(File file, String str, List list, MultiAction multiAction) {
        try {
            String name;
            Object obj = this.root;
            Intrinsics.checkNotNullParameter(file, "sourceFiles");
            Intrinsics.checkNotNullParameter(list, "toDir");
            switch (this.mode) {
                case 0:
                    if (!file.isFile()) {
                        multiAction.invoke(Boolean.FALSE, kotlin.collections.CollectionsKt.listOf(new CacheKey(file, null, false)));
                        return;
                    }
                    if (str == null) {
                        name = file.getName();
                    } else {
                        name = str;
                    }
                    // The document copy runs in CopyFileToUriContinuation on the IO dispatcher and
                    // reports through multiAction from there, so this method returns before the
                    // copy has finished.
                    CoroutineBuilders.launch((ConnectionJobFactory) this.scope, Dispatchers.getIO(), new CopyFileToUriContinuation(this, list, multiAction, file, name, null), 2);
                    return;
                default:
                    if (!file.isFile()) {
                        multiAction.invoke(Boolean.FALSE, kotlin.collections.CollectionsKt.listOf(new CacheKey(file, null, false)));
                        return;
                    }
                    if (str == null) {
                        str = file.getName();
                    }
                    File file2 = new File((File) obj, Joins.joinToString((Iterable) list, "/", null, null, null, 62));
                    Intrinsics.checkNotNull(str);
                    // Names already in the target folder; a missing or unreadable folder gives an
                    // empty set.
                    File[] listFiles = file2.listFiles();
                    Set existingNames;
                    if (listFiles != null) {
                        ArrayList arrayList = new ArrayList(listFiles.length);
                        for (File child : listFiles) {
                            arrayList.add(child.getName());
                        }
                        existingNames = CollectionsKt.toSet(arrayList);
                    } else {
                        existingNames = SetsKt.emptySet();
                    }
                    // The target name comes from uniqueFileName, given the wanted name and the
                    // names already present in the folder.
                    File file3 = new File(file2, AppHelpers.uniqueFileName(str, existingNames));
                    // createNewFile fails if the name is taken or the folder is missing, which
                    // reports failure. On success the empty file it made is replaced by copyTo,
                    // and the overwrite flag is needed for that, since the target already exists.
                    if (file3.createNewFile()) {
                        FilesKt.copyTo(file, file3, true, 8192);
                        String str2 = this.driverId;
                        Intrinsics.checkNotNullParameter(str2, "driverId");
                        DriveFile driveFile = null;
                        if (file3.exists() && ((File) obj).exists() && ((File) obj).isDirectory()) {
                            int i = 0;
                            if (file3.isDirectory()) {
                                File[] listFiles2 = file3.listFiles();
                                if (listFiles2 != null) {
                                    i = listFiles2.length;
                                }
                            }
                            driveFile = new DriveFile(str2, file3, (File) obj, i, file3.length());
                        }
                        multiAction.invoke(Boolean.TRUE, kotlin.collections.CollectionsKt.listOf(new CacheKey(file, driveFile, true)));
                        return;
                    }
                    multiAction.invoke(Boolean.FALSE, kotlin.collections.CollectionsKt.listOf(new CacheKey(file, null, false)));
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Copies DriveFiles into the folder named by arrayList2 and reports (all succeeded, results)
     * through action. The document branch hands everything, including action2, to
     * CopyFilesContinuation on the IO dispatcher; the file branch does not use action2.
     */
    public final void copyFiles(ArrayList arrayList, ArrayList arrayList2, Function2 action, Function2 action2) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(arrayList, "files");
                Intrinsics.checkNotNullParameter(arrayList2, "toDir");
                CoroutineBuilders.launch((ConnectionJobFactory) this.scope, Dispatchers.getIO(), new CopyFilesContinuation(this, arrayList2, action, arrayList, action2, null), 2);
                return;
            default:
                Intrinsics.checkNotNullParameter(arrayList, "files");
                Intrinsics.checkNotNullParameter(arrayList2, "toDir");
                ArrayList arrayList3 = new ArrayList();
                // The listing is taken from getRootPath, the root's absolute path, while targets
                // are built from the root File itself; both name the same directory.
                File[] listFiles = new File(getRootPath(), Joins.joinToString(arrayList2, "/", null, null, null, 62)).listFiles();
                Collection arrayList4 = new ArrayList();
                if (listFiles != null) {
                    arrayList4 = new ArrayList(listFiles.length);
                    for (File name : listFiles) {
                        arrayList4.add(name.getName());
                    }
                }
                // Names present before the copy begins; each target name taken is added, so two
                // sources with the same name map to two target names.
                Set existingNames = new LinkedHashSet(arrayList4);
                Iterator it = arrayList.iterator();
                // Set once a file fails; the remaining files are skipped
                boolean z = false;
                while (it.hasNext()) {
                    DriveFile driveFile = (DriveFile) it.next();
                    if (!z) {
                        File file2 = new File((File) this.root, driveFile.getJoinedPath());
                        // A missing source is recorded as failed and stops the rest of the batch.
                        if (!file2.exists()) {
                            arrayList3.add(new CacheKey(driveFile, null, false));
                            z = true;
                        } else {
                            String uniqueName = AppHelpers.uniqueFileName(driveFile.getFileName(), existingNames);
                            existingNames.add(uniqueName);
                            File file3 = new File(new File((File) this.root, Joins.joinToString(arrayList2, "/", null, null, null, 62)), uniqueName);
                            try {
                                // copyRecursively copies folders with their contents. A false
                                // return or an exception stops the batch, and an exception also
                                // records the source as failed.
                                if (FileCopier.copyRecursively(file2, file3)) {
                                    String str = (String) this.scope;
                                    Intrinsics.checkNotNullParameter(str, "driverId");
                                    DriveFile copied = null;
                                    if (file3.exists() && ((File) this.root).exists() && ((File) this.root).isDirectory()) {
                                        int count = 0;
                                        if (file3.isDirectory()) {
                                            File[] children = file3.listFiles();
                                            if (children != null) {
                                                count = children.length;
                                            }
                                        }
                                        copied = new DriveFile(str, file3, (File) this.root, count, file3.length());
                                    }
                                    arrayList3.add(new CacheKey(driveFile, copied, true));
                                    // continue skips setting the stop flag after a success.
                                    continue;
                                }
                            } catch (Exception unused) {
                                arrayList3.add(new CacheKey(driveFile, null, false));
                            }
                            z = true;
                        }
                    }
                }
                // Counts successful entries; the negative check only guards against int overflow.
                // For three files where the second is missing, results hold one success and one
                // failure, the third is never tried, the count is 1 and action gets FALSE.
                int i = 0;
                if (!arrayList3.isEmpty()) {
                    for (Object result : arrayList3) {
                        if (((CacheKey) result).useMd5 && ++i < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                action.invoke(Boolean.valueOf(i == arrayList.size()), arrayList3);
                return;
        }
    }

    /**
     * Brings storageFiles from driver sourceDriverId into this driver's folder toDir. Within one
     * driver it copies through copyFiles, passing tarFilesHandler as the result callback and
     * spaceChooserDialogHandler as the second callback. Across drivers it scans the source with
     * scanFiles and lets MoveScanCallback carry on with this driver as the target; the last
     * argument tells that callback which branch created it.
     */
    public final void moveFiles(String str, ArrayList arrayList, ArrayList arrayList2, TarFilesHandler tarFilesHandler, SpaceChooserDialogHandler spaceChooserDialogHandler) {
        Context context2 = this.context;
        String str2 = this.driverId;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "sourceDriverId");
                Intrinsics.checkNotNullParameter(arrayList, "storageFiles");
                Intrinsics.checkNotNullParameter(arrayList2, "toDir");
                if (str.equals(str2)) {
                    copyFiles(arrayList, arrayList2, tarFilesHandler, spaceChooserDialogHandler);
                    return;
                }
                LinkedHashMap linkedHashMap = StorageDriverCache.drivers;
                // When no driver is known for that id, the method returns without invoking any
                // callback.
                StorageDriver sourceDriver = app.core.StorageDrivers.forId(context2, str);
                if (sourceDriver != null) {
                    sourceDriver.scanFiles(arrayList, new MoveScanCallback(tarFilesHandler, sourceDriver, spaceChooserDialogHandler, this, arrayList2, 0));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "sourceDriverId");
                Intrinsics.checkNotNullParameter(arrayList, "storageFiles");
                Intrinsics.checkNotNullParameter(arrayList2, "toDir");
                if (str.equals(str2)) {
                    copyFiles(arrayList, arrayList2, tarFilesHandler, spaceChooserDialogHandler);
                    return;
                }
                LinkedHashMap linkedHashMap2 = StorageDriverCache.drivers;
                StorageDriver fileSourceDriver = app.core.StorageDrivers.forId(context2, str);
                if (fileSourceDriver != null) {
                    fileSourceDriver.scanFiles(arrayList, new MoveScanCallback(tarFilesHandler, fileSourceDriver, spaceChooserDialogHandler, this, arrayList2, 1));
                    return;
                }
                return;
        }
    }

    /**
     * Walks a document subtree depth first, adding each file to fileResults and each unusable node
     * to failedResults. Every record carries str and the part of the node's relative path after
     * str2, as computed by StringUtils.substringAfter.
     */
    public void scanDocumentTree(DriveFile driveFile, String str, String str2) {
        Set set = this.pendingIds;
        // Each call, recursive ones included, registers a fresh id, so pendingIds ends with one id
        // per visited node.
        Integer valueOf = Integer.valueOf(this.idCounter.incrementAndGet());
        set.add(valueOf);
        DocumentFileHandle documentFile = getDocumentFile(driveFile);
        ArrayList arrayList = this.failedResults;
        if (documentFile == null) {
            arrayList.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
            return;
        }
        try {
            // Reads the handle behind the provider session to get the document's mime type.
            DocumentFileHandle document = documentFile.getProvider().file;
            // A document with a non-empty, non-directory mime type is a file
            if (!"vnd.android.document/directory".equals(document.mimeType) && document.mimeType.length() != 0) {
                ArrayList arrayList2 = this.fileResults;
                arrayList2.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
                return;
            }
            // A document with an empty mime type also reaches here; if it is not a directory
            // either, it is recorded as failed.
            if (!documentFile.isDirectory()) {
                throw new Exception();
            }
            // A child that toStorageFile cannot convert aborts the loop and records this folder as
            // failed; records already added for earlier children stay.
            Iterator<DocumentFileHandle> it = documentFile.listFiles().iterator();
            while (it.hasNext()) {
                DriveFile storageFile = toStorageFile(it.next());
                if (storageFile != null) {
                    scanDocumentTree(storageFile, str, str2);
                } else {
                    throw new Exception();
                }
            }
        } catch (Exception unused) {
            arrayList.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
        }
    }

    /**
     * The same walk over the local file tree. Regular files go to fileResults; missing paths,
     * entries that are neither file nor directory, folders whose listing returns null, and folders
     * with an unconvertible child go to failedResults.
     */
    public void scanFileTree(DriveFile driveFile, String str, String str2) {
        Set set = this.pendingIds;
        Integer valueOf = Integer.valueOf(this.idCounter.incrementAndGet());
        set.add(valueOf);
        File file = new File((File) this.root, driveFile.getJoinedPath());
        ArrayList arrayList = this.failedResults;
        if (!file.exists()) {
            arrayList.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
            return;
        }
        try {
            if (file.isFile()) {
                ArrayList arrayList2 = this.fileResults;
                arrayList2.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        String id = this.driverId;
                        Intrinsics.checkNotNull(child);
                        Intrinsics.checkNotNullParameter(id, "driverId");
                        DriveFile storageFile = null;
                        // A child that vanished after listing, or a root that is no longer a
                        // directory, yields null and fails the parent folder.
                        if (child.exists() && ((File) this.root).exists() && ((File) this.root).isDirectory()) {
                            int count = 0;
                            if (child.isDirectory()) {
                                File[] grandChildren = child.listFiles();
                                if (grandChildren != null) {
                                    count = grandChildren.length;
                                }
                            }
                            storageFile = new DriveFile(id, child, (File) this.root, count, child.length());
                        }
                        if (storageFile != null) {
                            scanFileTree(storageFile, str, str2);
                        } else {
                            throw new Exception();
                        }
                    }
                    return;
                }
                throw new Exception();
            } else {
                throw new Exception();
            }
        } catch (Exception unused) {
            arrayList.add(new BaseFolderRecord(driveFile, str, StringUtils.substringAfter(driveFile.getRelativePath(), str2)));
        }
    }

    /**
     * Mode 0 does nothing. Mode 1 hands an existing file to AppHelpers.scanPath and ignores
     * missing paths.
     */
    public final void refreshFile(Context context2, DriveFile driveFile) {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(context2, "context");
                Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                return;
            default:
                Intrinsics.checkNotNullParameter(context2, "context");
                Intrinsics.checkNotNullParameter(driveFile, "storageFile");
                File file = new File((File) obj, driveFile.getJoinedPath());
                if (file.exists()) {
                    AppHelpers.scanPath(context2, file);
                    return;
                }
                return;
        }
    }

    /**
     * Renames a file in place to str, trimmed, and reports (TRUE, CacheKey(old, new, true)) or
     * (FALSE, null). getPathSegments is treated as the parent folder's segments, and the file's
     * own name is added only where the full path is needed, as getDocumentFile does.
     */
    public final void rename(DriveFile driveFile, String str, SpaceChooserResultCallback spaceChooserResultCallback) {
        String str2 = this.driverId;
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(driveFile, "fileInfo");
                Intrinsics.checkNotNullParameter(str, "newName");
                Object[] segments = ((Collection) driveFile.getPathSegments()).toArray(new String[0]);
                String trimmedName = StringUtils.trim(str).toString();
                Intrinsics.checkNotNullParameter(segments, "<this>");
                // The target path is the parent segments plus the new name, e.g. [a, b] and "
                // c.txt " give [a, b, c.txt]; an existing document there fails the rename.
                int length = segments.length;
                Object[] targetPath = Arrays.copyOf(segments, length + 1);
                targetPath[length] = trimmedName;
                DocumentFileHandle existing = findDocument((String[]) targetPath);
                if (existing != null && existing.exists()) {
                    spaceChooserResultCallback.invoke(Boolean.FALSE, null);
                    return;
                }
                DocumentFileHandle documentFile = getDocumentFile(driveFile);
                if (documentFile == null) {
                    spaceChooserResultCallback.invoke(Boolean.FALSE, null);
                    return;
                }
                String newName = StringUtils.trim(str).toString();
                Intrinsics.checkNotNullParameter(newName, "name");
                DocumentSession access = documentFile.getProvider();
                Uri uri = access.file.uri;
                Context accessContext = access.context;
                Intrinsics.checkNotNullParameter(accessContext, "context");
                Intrinsics.checkNotNullParameter(uri, "uri");
                Uri renamed;
                try {
                    // The provider may return a different Uri for the renamed document, so the
                    // handle's uri is replaced with the returned one.
                    renamed = DocumentsContract.renameDocument(accessContext.getContentResolver(), uri, newName);
                } catch (Exception e) {
                    Log.e("DocumentFileCompat", "Exception while renaming document: " + e.getMessage());
                    renamed = null;
                }
                if (renamed != null) {
                    documentFile.uri = renamed;
                }
                if (renamed != null) {
                    // Looks the renamed document up again by its parent segments and the new name
                    // to report it. A failed rename or a failed lookup reports FALSE.
                    DocumentFileHandle renamedDocument = findDocument((String[]) CollectionsKt.plus((Collection) driveFile.getPathSegments(), StringUtils.trim(str).toString()).toArray(new String[0]));
                    if (renamedDocument != null) {
                        spaceChooserResultCallback.invoke(Boolean.TRUE, new CacheKey(driveFile, toStorageFile(renamedDocument), true));
                        return;
                    }
                }
                spaceChooserResultCallback.invoke(Boolean.FALSE, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(driveFile, "fileInfo");
                Intrinsics.checkNotNullParameter(str, "newName");
                File file = new File((File) obj, driveFile.getJoinedPath());
                if (!file.exists()) {
                    spaceChooserResultCallback.invoke(Boolean.FALSE, null);
                    return;
                }
                // The target is the root joined with the relative path, used here as the parent
                // folder, plus the trimmed new name.
                File file2 = new File(new File((File) this.root, driveFile.getRelativePath()), StringUtils.trim(str).toString());
                // Fails without touching anything when the target name exists. File.renameTo can
                // also return false, for example across file systems, and that is reported the
                // same way.
                if (file2.exists() || !file.renameTo(file2)) {
                    spaceChooserResultCallback.invoke(Boolean.FALSE, null);
                    return;
                }
                DriveFile renamedFile = null;
                if (file2.exists() && ((File) this.root).exists() && ((File) this.root).isDirectory()) {
                    int count = 0;
                    if (file2.isDirectory()) {
                        File[] children = file2.listFiles();
                        if (children != null) {
                            count = children.length;
                        }
                    }
                    renamedFile = new DriveFile(str2, file2, (File) this.root, count, file2.length());
                }
                spaceChooserResultCallback.invoke(Boolean.TRUE, new CacheKey(driveFile, renamedFile, true));
                return;
        }
    }

    /**
     * Both branches return the id passed to the constructor, since mode 1 stores it in scope as
     * well as in driverId.
     */
    public final String getDriverId() {
        switch (this.mode) {
            case 0:
                return this.driverId;
            default:
                return (String) this.scope;
        }
    }

    /**
     * Mode 0 gives the path part of the Uri, or an empty string when it has none; mode 1 gives the
     * root's absolute path.
     */
    public final String getRootPath() {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                String path = ((Uri) obj).getPath();
                return path == null ? "" : path;
            default:
                String absolutePath = ((File) obj).getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                return absolutePath;
        }
    }

    /**
     * Resolves a slash-separated path relative to the root to a DriveFile for a file; folders and
     * paths that cannot be resolved give null.
     */
    public final DriveFile findStorageFile(String str) {
        int i = this.mode;
        String str2 = this.driverId;
        Object obj = this.root;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "relateFilePath");
                // Splitting "a/b/c.txt" on slashes gives [a, b, c.txt], and each piece is walked
                // as one child name.
                DocumentFileHandle findDocument = findDocument((String[]) CollectionsKt.toMutableList((Collection) StringUtils.split(str, new String[]{"/"})).toArray(new String[0]));
                if (findDocument == null || findDocument.isDirectory()) {
                    return null;
                }
                return toStorageFile(findDocument);
            default:
                Intrinsics.checkNotNullParameter(str, "relateFilePath");
                File file = new File((File) obj, str);
                DriveFile driveFile = null;
                // A missing path is not a directory either, so it passes this check and yields
                // null only through the exists test below.
                if (!file.isDirectory()) {
                    if (file.exists() && ((File) obj).exists() && ((File) obj).isDirectory()) {
                        int count = 0;
                        if (file.isDirectory()) {
                            File[] children = file.listFiles();
                            if (children != null) {
                                count = children.length;
                            }
                        }
                        driveFile = new DriveFile(str2, file, (File) obj, count, file.length());
                    }
                    return driveFile;
                }
                return driveFile;
        }
    }

    /**
     * Copies the document handles in directory into the folder documentFileHandle, recursing into
     * subfolders, and appends a CacheKey(source, copy, success) to arrayList for each file.
     * Folders produce no entry of their own, and a folder that cannot be created is skipped
     * together with its contents.
     */
    public void copyDirectory(List directory, DocumentFileHandle documentFileHandle, ArrayList arrayList, Function2 action) {
        try {
            ArrayList children = documentFileHandle.listFiles();
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
            Iterator<DocumentFileHandle> it = children.iterator();
            while (it.hasNext()) {
                arrayList2.add(it.next().displayName);
            }
            // The target's names are read once, before any copy in this call is made.
            Set existingNames = CollectionsKt.toSet(arrayList2);
            Iterator it2 = directory.iterator();
            int i = 0;
            while (it2.hasNext()) {
                DocumentFileHandle documentFileHandle2 = (DocumentFileHandle) it2.next();
                // The name comes from uniqueFileName, given the source name and that set of names.
                String uniqueName = AppHelpers.uniqueFileName(documentFileHandle2.displayName, existingNames);
                if (documentFileHandle2.isDirectory()) {
                    DocumentFileHandle createdDirectory = documentFileHandle.createDirectory(uniqueName);
                    if (createdDirectory != null) {
                        // The recursive call reports its own progress for the subfolder's children
                        // through the same action.
                        copyDirectory(CollectionsKt.toList(documentFileHandle2.listFiles()), createdDirectory, arrayList, action);
                    }
                } else {
                    // Files are created with the source document's mime type.
                    DocumentFileHandle createdFile = documentFileHandle.createFile(documentFileHandle2.mimeType, uniqueName);
                    boolean copied = false;
                    if (createdFile != null) {
                        Context context2 = this.context;
                        InputStream openInputStream = context2.getContentResolver().openInputStream(documentFileHandle2.uri);
                        OutputStream openOutputStream = null;
                        try {
                            openOutputStream = context2.getContentResolver().openOutputStream(createdFile.uri);
                            try {
                                Intrinsics.checkNotNull(openInputStream);
                                Intrinsics.checkNotNull(openOutputStream);
                                // Copies the bytes from the source document's Uri into the newly
                                // created document's Uri.
                                BluetoothPermissions.copy(openInputStream, openOutputStream);
                            } catch (Throwable th) {
                                // Closes the input stream without hiding the original failure
                                ViewUtils.closeFinally(openInputStream, th);
                                throw th;
                            }
                            openInputStream.close();
                            copied = true;
                        } catch (Exception e) {
                            String localizedMessage = e.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = "ERROR";
                            }
                            // Copy errors are logged with the tag file, using ERROR when the
                            // exception has no message, and the file is then recorded as failed
                            // below.
                            Log.w("file", localizedMessage);
                            if (openInputStream != null) {
                                openInputStream.close();
                            }
                            if (openOutputStream != null) {
                                openOutputStream.close();
                            }
                        } catch (Throwable th) {
                            if (openInputStream != null) {
                                openInputStream.close();
                            }
                            if (openOutputStream != null) {
                                openOutputStream.close();
                            }
                            throw th;
                        }
                        // After a successful copy both streams are closed and the pair is
                        // recorded; toStorageFile must convert both handles, or checkNotNull
                        // throws.
                        if (copied) {
                            openInputStream.close();
                            openOutputStream.close();
                            DriveFile storageFile2 = toStorageFile(documentFileHandle2);
                            Intrinsics.checkNotNull(storageFile2);
                            DriveFile storageFile3 = toStorageFile(createdFile);
                            Intrinsics.checkNotNull(storageFile3);
                            arrayList.add(new CacheKey(storageFile2, storageFile3, true));
                        }
                    }
                    if (!copied) {
                        DriveFile storageFile = toStorageFile(documentFileHandle2);
                        Intrinsics.checkNotNull(storageFile);
                        arrayList.add(new CacheKey(storageFile, null, false));
                    }
                }
                // Progress is (items done, items in this list) and counts folders and failures
                // too, e.g. a list of four gives (1, 4), (2, 4), (3, 4), (4, 4).
                i++;
                action.invoke(Integer.valueOf(i), Integer.valueOf(directory.size()));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Resolves a DriveFile by walking its path segments and then its file name from the tree root,
     * e.g. segments [a, b] and name c.txt walk a, b, c.txt. findDocument casts root to Uri, so
     * this works only on a mode 0 driver.
     */
    public DocumentFileHandle getDocumentFile(DriveFile driveFile) {
        Object[] segments = ((Collection) driveFile.getPathSegments()).toArray(new String[0]);
        String fileName = driveFile.getFileName();
        Intrinsics.checkNotNullParameter(segments, "<this>");
        int length = segments.length;
        Object[] path = Arrays.copyOf(segments, length + 1);
        path[length] = fileName;
        return findDocument((String[]) path);
    }

    /**
     * Resets the shared scan state before launching. The coroutine scope lives in scope for mode 0
     * and in rootDocument for mode 1.
     */
    public final void scanFiles(ArrayList storageFiles, Function2 action) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(storageFiles, "storageFiles");
                // The scans append to these shared fields without clearing them, so they are reset
                // here; scans that overlap on one driver would share them.
                pendingIds.clear();
                idCounter.set(0);
                fileResults.clear();
                failedResults.clear();
                // ScanDocumentsContinuation gets the files, the callback and this driver, and runs
                // on the scope's default context.
                CoroutineBuilders.launch((ConnectionJobFactory) this.scope, null, new ScanDocumentsContinuation(storageFiles, action, this, null), 3);
                return;
            default:
                Intrinsics.checkNotNullParameter(storageFiles, "storageFiles");
                pendingIds.clear();
                idCounter.set(0);
                fileResults.clear();
                failedResults.clear();
                // The file branch finds its coroutine scope in rootDocument, matching how the File
                // constructor fills the fields.
                CoroutineBuilders.launch((ConnectionJobFactory) this.rootDocument, null, new RecordListContinuation(storageFiles, action, this, null), 3);
                return;
        }
    }

    /**
     * Lists the direct children of the folder named by arrayList as DriveFiles. Mode 0 does this
     * in QueryFilesContinuation on the driver's scope; mode 1 does it at once and reports (FALSE,
     * empty list) for a missing or unlistable folder.
     */
    public final void listFiles2(ArrayList arrayList, ResultCallback resultCallback) {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(arrayList, "dir");
                CoroutineBuilders.launch((ConnectionJobFactory) this.scope, null, new QueryFilesContinuation(this, arrayList, resultCallback, null), 3);
                return;
            default:
                Intrinsics.checkNotNullParameter(arrayList, "dir");
                File file = new File((File) obj, Joins.joinToString(arrayList, "/", null, null, null, 62));
                if (!file.exists()) {
                    resultCallback.invoke(Boolean.FALSE, CollectionsKt.emptyList());
                    return;
                }
                File[] listFiles = file.listFiles();
                if (listFiles == null) {
                    resultCallback.invoke(Boolean.FALSE, CollectionsKt.emptyList());
                    return;
                }
                ArrayList arrayList2 = new ArrayList();
                for (File file2 : listFiles) {
                    Intrinsics.checkNotNull(file2);
                    String id = (String) this.scope;
                    Intrinsics.checkNotNullParameter(id, "driverId");
                    DriveFile storageFile = null;
                    if (file2.exists() && ((File) obj).exists() && ((File) obj).isDirectory()) {
                        int count = 0;
                        if (file2.isDirectory()) {
                            File[] children = file2.listFiles();
                            if (children != null) {
                                count = children.length;
                            }
                        }
                        storageFile = new DriveFile(id, file2, (File) obj, count, file2.length());
                    }
                    // Children that cannot be converted are left out rather than failing the
                    // listing.
                    if (storageFile != null) {
                        arrayList2.add(storageFile);
                    }
                }
                resultCallback.invoke(Boolean.TRUE, arrayList2);
                return;
        }
    }

    /**
     * Looks the tree root up afresh and follows each name in path with findFile, returning null as
     * soon as one name is absent. An empty path returns the root itself, and the final check
     * repeats the root lookup only in that case when the first lookup gave null. With a non-empty
     * path, a failed root lookup throws NullPointerException at checkNotNull.
     */
    public DocumentFileHandle findDocument(String[] path) {
        DocumentFileHandle document = DocumentLookup.find(this.context, (Uri) this.root, true);
        for (String name : path) {
            Intrinsics.checkNotNull(document);
            document = document.findFile(name);
            if (document == null) {
                return null;
            }
        }
        return document == null ? DocumentLookup.find(this.context, (Uri) this.root, true) : document;
    }

    /**
     * Wraps a document handle as a DriveFile relative to rootDocument, or gives null if the handle
     * or the root no longer exists or the root is not a folder. For a folder, the child count
     * comes from a full listFiles call, so each converted folder costs one listing. rootDocument
     * is cast to DocumentFileHandle, so this works only in mode 0.
     */
    public DriveFile toStorageFile(DocumentFileHandle file) {
        DocumentFileHandle documentFileHandle = (DocumentFileHandle) this.rootDocument;
        Intrinsics.checkNotNull(documentFileHandle);
        Intrinsics.checkNotNullParameter(this.driverId, "driverId");
        Intrinsics.checkNotNullParameter(file, "file");
        DriveFile driveFile = null;
        if (file.exists() && documentFileHandle.exists() && documentFileHandle.isDirectory()) {
            driveFile = new DriveFile(this.driverId, file, documentFileHandle, file.isDirectory() ? file.listFiles().size() : 0, file.size);
        }
        return driveFile;
    }

    /**
     * Mode 0 asks whether this process or its caller holds read permission on the tree Uri (flag 1
     * is FLAG_GRANT_READ_URI_PERMISSION, and result 0 is PERMISSION_GRANTED); mode 1 asks the file
     * system.
     */
    public final boolean canRead() {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                if (this.context.checkCallingOrSelfUriPermission((Uri) obj, 1) == 0) {
                    return true;
                }
                return false;
            default:
                return ((File) obj).canRead();
        }
    }

    /**
     * Mode 0 runs the same check with write flag 2. In mode 1, the driver with one fixed id is
     * reported read-only on API 30 and later, whatever the file system says; other roots follow
     * File.canWrite.
     */
    public final boolean canWrite() {
        int i = this.mode;
        Object obj = this.root;
        switch (i) {
            case 0:
                if (this.context.checkCallingOrSelfUriPermission((Uri) obj, 2) == 0) {
                    return true;
                }
                return false;
            default:
                if (Intrinsics.areEqual((String) this.scope, "609C835ABC0648CABD44A764945EC02F") && Build.VERSION.SDK_INT >= 30) {
                    return false;
                }
                if (((File) obj).canWrite()) {
                    return true;
                }
                return false;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the declared
        // return type lets callers write throw sneakyThrow(th), and the method never returns
        // normally.
        throw (T) thrown;
    }

}
