// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** A rollout and its variant (RolloutAssignment.RolloutVariant). */
public abstract class RolloutVariantId {
}
