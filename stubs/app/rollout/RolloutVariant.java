// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** A rollout assignment (RolloutAssignment). */
public abstract class RolloutVariant {
}
