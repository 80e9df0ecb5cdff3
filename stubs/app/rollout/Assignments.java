// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** Rollouts state of a crash report (RolloutsState). */
public abstract class Assignments {
}
