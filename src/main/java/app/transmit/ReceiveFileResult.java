/*
 * Immutable holder that pairs a received file with two flags, overwrite and verified, all set once
 * in the constructor.
 */
package app.transmit;

import java.io.File;

public final class ReceiveFileResult {
    public final boolean overwrite;
    public final boolean verified;
    public final File file;

    public ReceiveFileResult(boolean overwrite, boolean verified, File file) {
        this.overwrite = overwrite;
        this.verified = verified;
        this.file = file;
    }
}
