// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package settings;

/** Gives the Crashlytics settings. */
public interface SettingsProvider {
    AppSettings getSettings();
}
