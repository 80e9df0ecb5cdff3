/*
 * A two-argument decoder function that rejects every call. Given an input stream and an encoding
 * name, it null-checks both and always throws UnsupportedOperationException, building the message
 * from the encoding.
 */
package app.codec;

import java.io.InputStream;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import text.TextJoiner;

public final class UnsupportedDecoder extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * The arity of 2 matches the stream and encoding arguments. One shared instance suffices
     * because it holds no state.
     */
    public static final UnsupportedDecoder INSTANCE = new UnsupportedDecoder(2);

    public UnsupportedDecoder(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object stream, Object encoding) {
        stream = (InputStream)stream;
        encoding = (String)encoding;
        // The stream is never read. A null stream or encoding throws a NullPointerException here,
        // before the unsupported-encoding exception is reached.
        Intrinsics.checkNotNullParameter(stream, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        throw new UnsupportedOperationException(TextJoiner.surround("Decoding ", (String)encoding, " is not supported. Expected one of gzip, deflate, identity."));
    }
}
