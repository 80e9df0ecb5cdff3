// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** A log entry of a crash report event (Event.Log). */
public abstract class ContentData {
}
