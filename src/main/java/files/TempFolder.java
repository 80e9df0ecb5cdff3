package files;

import java.io.File;

import app.driver.DriverHolder;

/**
 * The temp folder that received and compared programs are copied into.
 */
public final class TempFolder {

    /** Empties the temp folder (copies left by an earlier run) and makes it the one for new copies. */
    public static void prepareDirectory(File dir) {
        DriverHolder.tempDir = dir;
        File[] children = dir.listFiles();
        // listFiles returns null for a missing folder or an I/O error; nothing is deleted then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Emptied first because File.delete fails on a non-empty directory.
                prepareDirectory(child);
            }
            child.delete();
        }
    }
}
