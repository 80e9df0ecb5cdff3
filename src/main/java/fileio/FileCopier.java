package fileio;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * kotlin.io.FilesKt under a renamed name. A trailing int mask marks the arguments left at their
 * Kotlin defaults (2: overwrite, 4: buffer size).
 */
public final class FileCopier {

    public static File copyFile(File source, File target, boolean overwrite, int mask) {
        return FilesKt.copyTo(source, target, (mask & 2) == 0 && overwrite, 8192);
    }

    public static File copyTo(File source, File target, boolean overwrite, int mask) {
        return copyFile(source, target, overwrite, mask);
    }

    public static boolean copyRecursively(File source, File target) {
        return FilesKt.copyRecursively(source, target, false, (file, exception) -> {
            throw FileCopier.<RuntimeException>rethrow(exception);
        });
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }

    /** Rethrows the checked exception as it is, as Kotlin's default onError does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
