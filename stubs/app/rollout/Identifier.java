// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** The user of a crash report session (Session.User). */
public abstract class Identifier {
}
