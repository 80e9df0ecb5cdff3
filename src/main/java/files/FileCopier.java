package files;

import java.io.File;

import app.driver.DriverHolder;

/**
 * File helpers of the app.
 */
public final class FileCopier {

    /** Empties the temp folder (copies left by an earlier run) and makes it the one for new copies. */
    public static void prepareDirectory(File dir) {
        DriverHolder.tempDir = dir;
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                prepareDirectory(child);
            }
            child.delete();
        }
    }

    /** kotlin.io.FilesKt.getNameWithoutExtension. */
    public static String nameWithoutExtension(File file) {
        return kotlin.io.FilesKt.getNameWithoutExtension(file);
    }
}
