/*
 * Pairs a DriveFile with a useMd5 flag. Before storing them, both constructors compute a lowercase
 * MD5 hex string of a path: one uses a local File's absolute path, the other a DriveFile's joined
 * path. The first constructor declares NoSuchAlgorithmException. The second routes any throwable
 * through sneakyThrow instead.
 */
package app.scan;

import app.drive.DriveFile;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import checks.NullChecks;
import kotlin.text.Charsets;

public final class CacheKey {
    /**
     * Always the constructor's second argument, never the object whose path was hashed.
     */
    public final DriveFile sourceFile;
    public final boolean useMd5;

    /**
     * placeholder is null-checked before any other work, so a null fails before hashing.
     */
    public CacheKey(File placeholder, DriveFile sourceFile, boolean useMd5) throws NoSuchAlgorithmException {
        NullChecks.checkNotNullParameter("sourceFile", placeholder);
        this.useMd5 = useMd5;
        String p = placeholder.getAbsolutePath();
        MessageDigest m = MessageDigest.getInstance("MD5");
        NullChecks.checkNotNull(p);
        byte[] bytes = p.getBytes(Charsets.UTF_8);
        NullChecks.checkNotNullExpressionValue("getBytes(...)", bytes);
        byte[] digest = m.digest(bytes);
        // The hex digest is built but not kept.
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // b & 255 maps the signed byte to 0..255, so a byte of -1 becomes "ff" rather than
            // "ffffffff".
            String hexString = Integer.toHexString(b & 255);
            // Pads single-digit values, so 10 gives "a", then "0a". This keeps two characters per
            // byte, and the 16-byte digest yields 32 characters.
            if (hexString.length() < 2) {
                hexString = "0".concat(hexString);
            }
            sb.append(hexString);
        }
        NullChecks.checkNotNullExpressionValue("toString(...)", sb.toString());
        this.sourceFile = sourceFile;
    }

    public CacheKey(DriveFile basePath, DriveFile driver, boolean useMd5) {
        // Any failure, including a missing MD5 provider or a null basePath, leaves through
        // sneakyThrow, so this constructor declares no checked exception.
        try {
            NullChecks.checkNotNullParameter("sourceFile", basePath);
            this.useMd5 = useMd5;
            String joinedPath = basePath.getJoinedPath();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = joinedPath.getBytes(Charsets.UTF_8);
            NullChecks.checkNotNullExpressionValue("getBytes(...)", bytes);
            byte[] id = messageDigest.digest(bytes);
            // The hex digest is built but not kept.
            StringBuilder sb = new StringBuilder();
            for (byte b : id) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() < 2) {
                    hexString = "0".concat(hexString);
                }
                sb.append(hexString);
            }
            NullChecks.checkNotNullExpressionValue("toString(...)", sb.toString());
            // Here sourceFile is driver, not basePath.
            this.sourceFile = driver;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
