// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** The operating system of a crash report session (Session.OperatingSystem). */
public abstract class PlatformInfo {
}
