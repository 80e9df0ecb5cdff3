// Stands in for a library interface that is not identified (merged with Firebase internals into CompositeHelper; no caller).
package app.time;

/** Tells the current time in milliseconds. */
public interface TimeSource {
    long now();
}
