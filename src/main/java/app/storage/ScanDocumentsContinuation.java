package app.storage;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Scans every entry's document tree, then reports whether any scan failed along with the collected
 * results.
 */
public final class ScanDocumentsContinuation extends RecordListContinuation {
    public ScanDocumentsContinuation(ArrayList arrayList, Function2 action, StorageDriver StorageDriver, Continuation completion) {
        super(arrayList, action, StorageDriver, completion);
        // Set after super, so create's copy carries it over. scanFiles launches this class for
        // mode 0 drivers.
        this.documentTree = true;
    }
}
