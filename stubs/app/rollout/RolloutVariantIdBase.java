// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** Rollout id and variant id. */
public final class RolloutVariantIdBase extends RolloutVariantId {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariantIdBase(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
