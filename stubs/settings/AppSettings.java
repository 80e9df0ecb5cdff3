// Stands in for Firebase Crashlytics internals (crash reports are a Google service, not rebuilt here).
package settings;

/** Crashlytics app settings. */
public final class AppSettings {
}
