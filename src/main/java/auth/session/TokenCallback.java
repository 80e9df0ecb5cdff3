package auth.session;

/** Receives a decrypted licence reply value (token or certificate). */
public interface TokenCallback {
    /**
     * A false ok or a null or empty value counts as failure in IconUpdateRunnable.
     */
    void onResult(boolean ok, String value);
}
