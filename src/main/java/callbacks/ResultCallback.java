package callbacks;

/**
 * Result of a folder listing: whether it worked, and the List of DriveFile found.
 */
public interface ResultCallback {
    /**
     * Both arguments arrive as Object, so implementations cast ok to Boolean and files to List.
     */
    Object invoke(Object ok, Object files);
}
