/*
 * Takes the result of scanning the source driver and copies each listed file into the target
 * driver under toDir. Files are handled one at a time on the calling thread. The folder path is
 * rebuilt from each record's base folder name and the folders in its documentId. copyInto writes
 * into either kind of target: a document tree when the target's mode is 0, otherwise a plain
 * directory under its root. It picks a file name not yet used in that folder. Each record ends as
 * exactly one CacheKey, and progress is reported after every record, whether or not it succeeded.
 */
package app.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.drive.BaseFolderRecord;
import app.core.AppHelpers;
import app.scan.CacheKey;
import app.transmit.SpaceChooserDialogHandler;
import app.transmit.TarFilesHandler;
import kotlin.jvm.functions.Function2;

/**
 * Second half of a move between two drivers: receives the source scan (ok, file records) and
 * copies every file into the target's toDir, keeping the folders under the moved ones. Reports
 * progress (done, total) and then (all copied, list of CacheKey) to the TarFilesHandler.
 */
public final class MoveScanCallback implements Function2<Object, Object, Object> {
    public final TarFilesHandler callback;
    public final StorageDriver source;
    public final SpaceChooserDialogHandler progress;
    public final StorageDriver target;
    public final ArrayList toDir;
    public final int mode;

    public MoveScanCallback(TarFilesHandler callback, StorageDriver source, SpaceChooserDialogHandler progress, StorageDriver target, ArrayList toDir, int mode) {
        this.callback = callback;
        this.source = source;
        this.progress = progress;
        this.target = target;
        this.toDir = toDir;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object ok, Object records) {
        ArrayList results = new ArrayList();
        // A scan reported as failed still copies whatever records arrived, but the final flag then
        // stays false.
        boolean allCopied = Boolean.TRUE.equals(ok);
        List list = (List) records;
        int done = 0;
        for (Object item : list) {
            BaseFolderRecord record = (BaseFolderRecord) item;
            // Each record starts from a fresh copy of toDir, so segments added for one file never
            // leak into the next.
            ArrayList<String> dir = new ArrayList<>(this.toDir);
            // With an empty base folder name, the file lands under toDir plus only its documentId
            // folders.
            if (record.baseFolderName.length() > 0) {
                dir.add(record.baseFolderName);
            }
            // documentId is the path below the moved entry; its last segment is the file itself.
            String[] below = record.documentId == null ? new String[0] : record.documentId.split("/");
            // Stops before the last segment and skips empty segments left by leading, trailing or
            // doubled slashes. Example: documentId a/b/c.txt, base folder F and toDir [X] give dir
            // [X, F, a, b].
            for (int i = 0; i < below.length - 1; i++) {
                if (below[i].length() > 0) {
                    dir.add(below[i]);
                }
            }
            String copied = null;
            // Any exception while opening, copying or closing fails only this file; the loop goes
            // on with the next record.
            try {
                InputStream in = this.source.openInputStream2(record.parent);
                // A null stream also leaves copied null, so the file is marked as failed.
                if (in != null) {
                    try {
                        // The new name comes from the source record's file name, not from the last
                        // segment of documentId.
                        copied = copyInto(dir, record.parent.getFileName(), in);
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                copied = null;
            }
            if (copied == null) {
                allCopied = false;
                results.add(new CacheKey(record.parent, null, false));
            } else {
                // The returned relative path is looked up on the target, so the CacheKey pairs the
                // source record with its new file.
                results.add(new CacheKey(record.parent, this.target.findStorageFile(copied), true));
            }
            done++;
            // The total is the record count, so 3 records report (1,3), (2,3) and (3,3) whatever
            // each outcome was.
            this.progress.invoke(Integer.valueOf(done), Integer.valueOf(list.size()));
        }
        // Called once after all records, even for an empty list; in that case it passes on the
        // scan's own flag with no results.
        this.callback.invoke(Boolean.valueOf(allCopied), results);
        return null;
    }

    /** Writes the stream as a new file (unique name) in dir of the target; returns its path. */
    private String copyInto(List<String> dir, String name, InputStream in) throws Exception {
        OutputStream out;
        String uniqueName;
        // Mode 0 means the target is a document tree; folders are found or created one segment at
        // a time, starting from the tree root.
        if (this.target.mode == 0) {
            DocumentFileHandle folder = this.target.findDocument(new String[0]);
            for (String segment : dir) {
                DocumentFileHandle next = folder.findFile(segment);
                // Reuses an entry that already has the name, otherwise creates the folder. A null
                // from creation stops this copy with null.
                folder = next != null ? next : folder.createDirectory(segment);
                if (folder == null) {
                    return null;
                }
            }
            // Names already in the final folder feed uniqueFileName, so the copy does not take an
            // existing document's name.
            Set<String> names = new HashSet<>();
            for (Object child : folder.listFiles()) {
                names.add(((DocumentFileHandle) child).displayName);
            }
            uniqueName = AppHelpers.uniqueFileName(name, names);
            // Every copy is created with the MIME type text/plain, whatever its content.
            DocumentFileHandle created = folder.createFile("text/plain", uniqueName);
            if (created == null) {
                return null;
            }
            // openOutputStream can return null; the check after both branches turns that into a
            // failed copy.
            out = this.target.context.getContentResolver().openOutputStream(created.uri);
        } else {
            File folder = new File((File) this.target.root, String.join("/", dir));
            // If the folders cannot be made, list returns null and the FileOutputStream below
            // throws, which invoke counts as a failed copy.
            folder.mkdirs();
            String[] existing = folder.list();
            Set<String> names = new HashSet<>();
            if (existing != null) {
                for (String child : existing) {
                    names.add(child);
                }
            }
            uniqueName = AppHelpers.uniqueFileName(name, names);
            out = new FileOutputStream(new File(folder, uniqueName));
        }
        if (out == null) {
            return null;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            // Copies up to 8192 bytes at a time until read reports end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The output is closed even when a read or write throws; the input stream is closed by
            // invoke.
            out.close();
        }
        // Returns the path relative to the target root; for example, dir [X, F] with the chosen
        // name c.txt gives X/F/c.txt.
        ArrayList<String> path = new ArrayList<>(dir);
        path.add(uniqueName);
        return String.join("/", path);
    }
}
