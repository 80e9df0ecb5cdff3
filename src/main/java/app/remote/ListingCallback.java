package app.remote;

/**
 * Told whether the exchange server's listing was read (TRUE) or failed (FALSE).
 */
public interface ListingCallback {
    /**
     * On success this is called after all entries have been added.
     */
    void onResult(Boolean ok);
}
