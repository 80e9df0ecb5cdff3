/*
 * Immutable record pairing a required base folder name with a document id and a parent DriveFile;
 * only the name is null-checked.
 */
package app.drive;

import checks.NullChecks;

public final class BaseFolderRecord {
    public final String baseFolderName;
    public final String documentId;
    public final DriveFile parent;

    public BaseFolderRecord(DriveFile source, String baseFolderName, String documentId) {
        NullChecks.checkNotNullParameter("baseFolderName", baseFolderName);
        this.baseFolderName = baseFolderName;
        this.documentId = documentId;
        this.parent = source;
    }
}
