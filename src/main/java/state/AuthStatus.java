package state;

/** Licence state of AuthSession. SettingsActivity reads the ordinals: 1 and 2 have texts, 4 none. */
public enum AuthStatus {
    /**
     * Do not reorder: SettingsActivity picks its texts by ordinal.
     */
    AuthSuccess,
    AuthExpired,
    AuthRefreshExpired,
    AuthFailed,
    NoneAuth
}
