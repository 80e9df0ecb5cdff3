// Stands in for a Firebase Analytics (measurement) protobuf-lite internal: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

/** The empty repeated field. */
public final class EmptyProtobufList implements ProtobufList {
    public static final ProtobufList INSTANCE = new EmptyProtobufList();
}
