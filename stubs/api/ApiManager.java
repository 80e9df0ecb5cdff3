// Stands in for Google Play services GoogleApiManager (play-services-base, a Google library not served here).
package api;

/** Runs the connections of the Google API clients. */
public final class ApiManager {
}
