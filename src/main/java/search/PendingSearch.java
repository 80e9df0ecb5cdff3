package search;

/**
 * A received program waiting to be compared with the workspace file of the same number.
 */
public final class PendingSearch {
    /**
     * Matched against the workspace file that carries the same program number.
     */
    public final int programNumber;
    public final String filePath;

    public PendingSearch(int programNumber, String filePath) {
        this.programNumber = programNumber;
        this.filePath = filePath;
    }
}
