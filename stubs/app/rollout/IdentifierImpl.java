// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** The user's identifier. */
public final class IdentifierImpl extends Identifier {
    public final String identifier;

    public IdentifierImpl(String identifier) {
        this.identifier = identifier;
    }
}
