/*
 * Describes one entry of a drive, backed either by a document handle (kind 0) or by a java.io.File
 * under a root directory (kind 1). Each source constructor chains to the id-only constructor,
 * splits the name into base and extension, and derives the folder segments between the root and
 * the entry's parent. The getters return the same fields for both kinds. Only toUri differs: it
 * returns the document's own Uri, or rebuilds a File from the root and the joined path and exposes
 * it as a Uri.
 */
package app.drive;


import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.storage.DocumentFileHandle;
import app.text.TextJoiner;


import kotlin.io.FilesKt;

import checks.NullChecks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DriveFile {
    public final String driveId;
    /**
     * Set only when a constructor manages to derive the parent path; otherwise it keeps its
     * default of false, and lastModified keeps 0.
     */
    public boolean isDirectory;
    // 0: backed by a document, 1: backed by a file under a root directory
    public int sourceKind;
    /**
     * A List of folder names from the root down to the parent, empty by default; typed as Object
     * and cast back by the getters.
     */
    public Object pathSegments;
    public long lastModified;
    public String relativePath;
    public String extension;
    public String baseName;
    // The document for kind 0, the root directory for kind 1
    public Object source;
    /**
     * sourceFlags and size are stored as passed in and are not read by any method here.
     */
    public int sourceFlags;
    public long size;

    /**
     * Sets only the id; both source constructors call this first, so every other field starts at
     * its default.
     */
    public DriveFile(String driveId) {
        NullChecks.checkNotNullParameter("driverId", driveId);
        this.driveId = driveId;
    }

    private final List documentPathSegments() {
        return (List) pathSegments;
    }

    private final List filePathSegments() {
        return (List) pathSegments;
    }

    public final String getExtension() {
        switch (sourceKind) {
            case 0:
                return extension;
            default:
                return extension;
        }
    }

    public final String getFileName() {
        switch (sourceKind) {
            case 0:
                return baseName + extension;
            default:
                return baseName + extension;
        }
    }

    public final long getLastModified() {
        switch (sourceKind) {
            case 0:
                return lastModified;
            default:
                return lastModified;
        }
    }

    /**
     * Appends the file name to the folder segments and joins them with "/", e.g. [x, y] plus
     * "z.txt" gives "x/y/z.txt"; an empty segment list yields just the name.
     */
    public final String getJoinedPath() {
        switch (sourceKind) {
            case 0:
                return collections.Joins.joinToString(kotlin.collections.CollectionsKt.plus((Collection) pathSegments, (Iterable) kotlin.collections.CollectionsKt.listOf(baseName + extension)),
                        "/", null, null, null, 62);
            default:
                return collections.Joins.joinToString(kotlin.collections.CollectionsKt.plus((Collection) pathSegments, (Iterable) kotlin.collections.CollectionsKt.listOf(baseName + extension)),
                        "/", null, null, null, 62);
        }
    }

    public final String getRelativePath() {
        switch (sourceKind) {
            case 0:
                return relativePath;
            default:
                return relativePath;
        }
    }

    public final List getPathSegments() {
        switch (sourceKind) {
            case 0:
                return documentPathSegments();
            default:
                return filePathSegments();
        }
    }

    /**
     * Kind 0 returns the stored document's Uri as is; any other kind builds one from the root
     * directory.
     */
    public final Uri toUri(Context context) {
        switch (sourceKind) {
            case 0:
                NullChecks.checkNotNullParameter("context", context);
                return ((DocumentFileHandle) source).uri;
            default:
                {
                    NullChecks.checkNotNullParameter("context", context);
                    // Resolves the entry against the root, so the result is only right if the
                    // segments and name were derived from that same root.
                    File file = new File((File) source, getJoinedPath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // From API 24 a content Uri is issued through FileProvider with authority
                        // "<package>.fileprovider"; a provider with that authority must be
                        // declared, and the file must lie under one of its configured paths or
                        // getUriForFile throws IllegalArgumentException.
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                        NullChecks.checkNotNull(uri);
                    } else {
                        uri = Uri.fromFile(file);
                        NullChecks.checkNotNull(uri);
                    }
                    return uri;
                }
        }
    }

    public final boolean isDirectory() {
        switch (sourceKind) {
            case 0:
                return isDirectory;
            default:
                return isDirectory;
        }
    }

    /**
     * Builds a kind-0 entry from a document and the root it was listed from; the name split
     * depends on the MIME type, and the folder segments come from comparing the two Uri paths.
     */
    public DriveFile(String driveId, DocumentFileHandle documentFile, DocumentFileHandle rootDir, int flags, long length) {
        this(driveId);
        this.sourceKind = 0;
        NullChecks.checkNotNullParameter("driveId", driveId);
        NullChecks.checkNotNullParameter("documentFile", documentFile);
        NullChecks.checkNotNullParameter("rootDir", rootDir);
        this.source = documentFile;
        sourceFlags = flags;
        size = length;
        String ext = "";
        baseName = "";
        extension = "";
        relativePath = "";
        pathSegments = kotlin.collections.CollectionsKt.emptyList();

        DocumentFileHandle target = documentFile.getProvider().file;
        // Counts as a file only when the provider's MIME type is non-empty and not the directory
        // type; otherwise the whole display name becomes the base name.
        boolean isFile = !"vnd.android.document/directory".equals(target.mimeType) && target.mimeType.length() != 0;
        String displayName = documentFile.displayName;
        if (isFile) {
            // Splits at the last dot, so "report.final.pdf" gives base "report.final"; a name
            // without a dot keeps the whole name as base.
            int lastDot = displayName.lastIndexOf('.');
            String base;
            if (lastDot > -1) {
                base = displayName.substring(0, lastDot);
                NullChecks.checkNotNullExpressionValue("substring(...)", base);
            } else {
                base = displayName;
            }

            baseName = base;
            // The extension, dot included, is taken only when the document is not a directory and
            // the dot is not the last character, so "report.final.pdf" gives ".pdf" and ".bashrc"
            // gives base "" and extension ".bashrc".
            if (!documentFile.isDirectory()) {
                int idx = displayName.lastIndexOf('.');
                if (idx > -1 && idx + 1 < displayName.length()) {
                    ext = displayName.substring(idx, displayName.length());
                    NullChecks.checkNotNullExpressionValue("substring(...)", ext);
                }
            }
            extension = ext;
        } else {
            baseName = displayName;
            extension = "";
        }

        String docFullPathString = documentFile.uri.getPath();
        NullChecks.checkNotNull(docFullPathString);
        String rootFullPathString = rootDir.uri.getPath();
        NullChecks.checkNotNull(rootFullPathString);
        kotlin.text.StringsKt.removeSuffix(kotlin.text.StringsKt.removePrefix(docFullPathString, rootFullPathString), displayName);
        String docUriPath = documentFile.uri.getPath();
        // pathSegments, relativePath, isDirectory and lastModified are assigned only inside this
        // block.
        if (docUriPath != null) {
            String rootUriPath = rootDir.uri.getPath();
            NullChecks.checkNotNull(rootUriPath);
            // Folders between the root and the document, without the document's own name
            Iterable pieces = (Iterable) kotlin.text.StringsKt.split(kotlin.text.StringsKt.removeSuffix(kotlin.text.StringsKt.removePrefix(docUriPath, rootUriPath), displayName), new String[]{"/"}, false, 0);
            // Blank pieces, including those from leading and trailing slashes, are dropped: root
            // path "/r", document path "/r/a/b/x.txt" and name "x.txt" give segments [a, b] and
            // relative path "a/b".
            ArrayList segments = new ArrayList<>();
            for (Object segment : pieces) {
                String string = (String) segment;
                if (!kotlin.text.StringsKt.isBlank(string) && string.length() > 0) {
                    segments.add(segment);
                }
            }

            this.pathSegments = segments;
            this.relativePath = collections.Joins.joinToString(segments, "/", null, null, null, 62);
            this.isDirectory = documentFile.isDirectory();
            this.lastModified = documentFile.lastModified;
        }
    }

    /**
     * Builds a kind-1 entry; only the root is kept as the source, so toUri later rebuilds the file
     * from the root plus the derived segments and name.
     */
    public DriveFile(String driveId, File file, File rootDir, int flags, long length) {
        this(driveId);
        this.sourceKind = 1;
        NullChecks.checkNotNullParameter("driveId", driveId);
        NullChecks.checkNotNullParameter("rootDir", rootDir);
        this.source = rootDir;
        this.sourceFlags = flags;
        this.size = length;
        baseName = "";
        extension = "";
        relativePath = "";
        pathSegments = kotlin.collections.CollectionsKt.emptyList();
        if (file.isFile()) {
            // Plain files split at the last dot with the dot put back on the extension: "a.tar.gz"
            // gives base "a.tar" and extension ".gz", and "Makefile" gives an empty extension.
            baseName = FilesKt.getNameWithoutExtension(file);
            extension = FilesKt.getExtension(file).length() > 0 ? ".".concat(FilesKt.getExtension(file)) : "";
        } else {
            // Directories and other non-file entries keep their full name and get no extension.
            baseName = file.getName();
            extension = "";
        }

        File parentFile = file.getParentFile();
        // With no parent the segments stay empty and isDirectory and lastModified keep their
        // defaults.
        if (parentFile != null) {
            String parentPath = parentFile.getPath();
            NullChecks.checkNotNullExpressionValue("getPath(...)", parentPath);
            String rootPath = rootDir.getPath();
            NullChecks.checkNotNullExpressionValue("getPath(...)", rootPath);
            // Strips the root path from the parent path and splits on "/": root "/data/files" and
            // file "/data/files/x/y/z.txt" give parent "/data/files/x/y", then "/x/y", then
            // segments [x, y] and relative path "x/y".
            Iterable pieces = (Iterable) kotlin.text.StringsKt.split(kotlin.text.StringsKt.removePrefix(parentPath, rootPath), new String[]{"/"}, false, 0);
            ArrayList segments = new ArrayList<>();
            for (Object current : pieces) {
                String piece = (String) current;
                if (!kotlin.text.StringsKt.isBlank(piece) && piece.length() > 0) {
                    segments.add(current);
                }
            }

            this.pathSegments = segments;
            this.relativePath = collections.Joins.joinToString(segments, "/", null, null, null, 62);
            this.isDirectory = file.isDirectory();
            this.lastModified = file.lastModified();
        }
    }
}
