package f4;

/** Result of the licence server's public-key step: ok, key updated, public key, key hash. */
public interface a_2 {
    void d(Boolean ok, Boolean keyUpdated, String publicKey, String hash);
}
