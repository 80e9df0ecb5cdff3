package callbacks;

/**
 * The screen that owns a file list; DeviceListAdapter opens clicked files through it.
 */
public interface ActivityCallback {
}
