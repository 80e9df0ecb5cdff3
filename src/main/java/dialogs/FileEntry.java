package dialogs;

import java.io.File;

/**
 * Holds a file with its valid and directory flags.
 */
public final class FileEntry {
    public final boolean isValid;
    public final File file;
    public final boolean isDirectory;

    public FileEntry(boolean z, boolean z2, File file) {
        this.isValid = z;
        this.isDirectory = z2;
        this.file = file;
    }
}
