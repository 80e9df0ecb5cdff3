/*
 * Holds an installation id (fid) and its auth token as a value pair, with equals and hashCode
 * built from both fields so two instances match when both fields match.
 */
package app.core;

import checks.NullChecks;

public final class InstallationId {
    public final String authToken;
    public final String fid;

    public InstallationId(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallationId)) {
            return false;
        }
        InstallationId installationId = (InstallationId) obj;
        return NullChecks.areEqual(this.fid, installationId.fid) && NullChecks.areEqual(this.authToken, installationId.authToken);
    }

    @Override
    public final int hashCode() {
        // Hash is 31 * hash(fid) + hash(authToken), with a null field counting as 0; for example a
        // null fid and a token whose hash is 5 give 0 * 31 + 5 = 5.
        int hashCode = (this.fid == null ? 0 : this.fid.hashCode()) * 31;
        String str = this.authToken;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")";
    }
}
