/*
 * Reacts to SharedPreferences changes for an EventManager by scheduling its consent task. The
 * EXTENDED_CONSENT_LISTENER flag, read again on every change, decides which keys count. With the
 * flag off, only IABTCF_TCString does. With it on, IABTCF_gdprApplies and
 * IABTCF_EnableAdvertiserConsentMode also count.
 */
package app.events;

import android.content.SharedPreferences;

import java.util.Objects;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final EventManager owner;

    public ConsentPreferenceListener(final EventManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
        final EventManager manager = this.owner;
        final ConsentSettings settings = manager.context.settings;
        final boolean extendedKeys = settings.getBoolean(null, Flags.EXTENDED_CONSENT_LISTENER);
        final MeasurementContext measurementContext = manager.context;
        if (!extendedKeys) {
            if (Objects.equals(key, "IABTCF_TCString")) {
                final Logger logger = measurementContext.logger;
                MeasurementContext.ensureInitialized(logger);
                logger.verbose.log("IABTCF_TCString change picked up in listener.");
                final DelayedTask consentTask = manager.consentTask;
                com.google.android.gms.common.internal.Preconditions.checkNotNull(consentTask);
                consentTask.schedule(500L);
            }
        }
        else if (Objects.equals(key, "IABTCF_TCString") || Objects.equals(key, "IABTCF_gdprApplies") || Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
            final Logger logger2 = measurementContext.logger;
            MeasurementContext.ensureInitialized(logger2);
            logger2.verbose.log("IABTCF_TCString change picked up in listener.");
            final DelayedTask consentTask2 = manager.consentTask;
            com.google.android.gms.common.internal.Preconditions.checkNotNull(consentTask2);
            consentTask2.schedule(500L);
        }
    }
}
