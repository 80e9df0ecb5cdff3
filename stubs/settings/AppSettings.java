// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not served here).
package settings;

/** Crashlytics app settings. */
public final class AppSettings {
}
