package fileio;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * kotlin.io.FilesKt.copyRecursively with Kotlin's default onError, which Java cannot leave out.
 */
public final class FileCopier {

    public static boolean copyRecursively(File source, File target) {
        // With overwrite false, an existing target file goes to onError, which rethrows it, so the
        // copy ends there.
        return FilesKt.copyRecursively(source, target, false, (file, exception) -> {
            throw FileCopier.<RuntimeException>rethrow(exception);
        });
    }

    /** Rethrows the checked exception as it is, as Kotlin's default onError does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable exception) throws T {
        // The cast is erased at run time, so a checked exception leaves unwrapped.
        throw (T) exception;
    }
}
