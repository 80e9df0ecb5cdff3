// Stands in for a Firebase Crashlytics report type (CrashlyticsReport); crash reports are a Google service.
package app.rollout;

/** The variant, the parameter it sets and the template version. */
public final class RolloutVariantImpl extends RolloutVariant {
    public final RolloutVariantId rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutVariantImpl(RolloutVariantId rolloutVariant, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }
}
