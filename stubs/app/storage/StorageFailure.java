// Stands in for a library interface that is not identified (merged with Firebase internals into CompositeHelper; no caller).
package app.storage;

/** A failure to read stored data. */
public class StorageFailure extends Exception {
}
