/*
 * Immutable holder that pairs a File with a validity flag and a flag saying whether it is a
 * directory.
 */
package dialogs;

import java.io.File;

public final class FileEntry {
    public final boolean isValid;
    public final File file;
    public final boolean isDirectory;

    public FileEntry(boolean isValid, boolean isDirectory, File file) {
        this.isValid = isValid;
        this.isDirectory = isDirectory;
        this.file = file;
    }
}
