package callbacks;

/**
 * The screen that owns a file list; SendFileAdapter opens clicked files through it.
 */
public interface ActivityCallback {
}
