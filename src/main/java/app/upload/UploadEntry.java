package app.upload;

import android.net.Uri;

/**
 * One file of the exchange server's listing: its name, download address, folder (with '/') and
 * modification time in seconds.
 */
public final class UploadEntry {
    public final String baseName;
    public final Uri path;
    public final String dirName;
    /**
     * In seconds; divide a millisecond time by 1000 before comparing.
     */
    public final long modified;

    public UploadEntry(String baseName, Uri path, String dirName, long modified) {
        this.baseName = baseName;
        this.path = path;
        this.dirName = dirName;
        this.modified = modified;
    }
}
