// Stands in for DataStore's shaded protobuf CodedOutputStream.OutOfSpaceException (its constructors are not public).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/** Thrown when a protobuf write runs past the buffer's limit. */
public class OutOfSpaceException extends IOException {
    public OutOfSpaceException(int position, int limit) {
        super("Pos: " + position + ", limit: " + limit + ", len: 1");
    }
}
