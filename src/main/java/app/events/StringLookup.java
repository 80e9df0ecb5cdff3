/*
 * Resolves a string for a key, given a default argument.
 */
package app.events;

public interface StringLookup {

    String lookup(String key, String defaultValue);
}
