// Stands in for a library interface that is not identified (merged with Firebase internals into CompositeHelper; no caller).
package app.storage;

/** Handles a storage failure, or gives a value in place of the failed read. */
public interface StorageFailureHandler {
    Object handleFailure(StorageFailure failure);
}
