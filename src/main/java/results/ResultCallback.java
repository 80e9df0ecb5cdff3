package results;

/**
 * Result of resolving stored files: the ArrayList of Uris found and the ArrayList of DriveFiles
 * that are gone.
 */
public interface ResultCallback {
    /**
     * Both lists arrive as Object; implementers cast them to ArrayLists.
     */
    Object onResult(Object found, Object lost);
}
