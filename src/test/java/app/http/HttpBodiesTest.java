/*
 * Tests OkHttp's HTTP/1 body streams against one okio Buffer that serves as both the codec's
 * source and its sink, so bytes a sink writes can be read straight back. The tests set the codec
 * state number by hand before each read. They expect a finished write to leave state 3 and an
 * exhausted read to leave state 6.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ProtocolException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.Test;

/** The HTTP/1 body streams write and read what they are given. */
public class HttpBodiesTest {
    private static Http1Codec codec(Buffer wire) {
        // The same Buffer is passed as both source and sink, with null for the second constructor
        // argument.
        return new Http1Codec(new OkHttpClient(), null, wire, wire);
    }

    @Test public void chunkedSinkThenSourceRoundTrip() throws Exception {
        Buffer wire = new Buffer();
        Http1Codec c = codec(wire);
        ChunkedSink sink = new ChunkedSink(c);
        sink.write(new Buffer().writeUtf8("hello world"), 11);
        sink.close();
        // The chunk size is written in hex, so 11 bytes is "b". The data follows, then the
        // zero-length chunk and blank line that end a chunked body.
        assertEquals("b\r\nhello world\r\n0\r\n\r\n", wire.snapshot().utf8());
        assertEquals(3, c.state);

        // Each read test sets state 5 before building a source.
        c.state = 5;
        ChunkedSource source = new ChunkedSource(c, HttpUrl.get("http://127.0.0.1/x"));
        Buffer out = new Buffer();
        // Reads of 4 bytes take the 11-byte chunk in three parts (4, 4, 3). The zero chunk then
        // ends the body and read returns -1.
        while (source.read(out, 4) != -1) { }
        assertEquals("hello world", out.readUtf8());
        assertEquals(6, c.state);
    }

    @Test public void fixedLengthSinkWritesExactlyItsLength() throws Exception {
        Buffer wire = new Buffer();
        Http1Codec c = codec(wire);
        FixedLengthSink sink = new FixedLengthSink(c, 5);
        sink.write(new Buffer().writeUtf8("abcde"), 5);
        sink.close();
        // readUtf8 consumes the wire, so the next sink starts with an empty buffer.
        assertEquals("abcde", wire.readUtf8());
        try {
            // A 7-byte write to a sink limited to 5 bytes must throw. The expected message names
            // both counts.
            new FixedLengthSink(c, 5).write(new Buffer().writeUtf8("abcdefg"), 7);
            fail();
        } catch (Exception expected) {
            // thrown unchecked by the sink, still a ProtocolException
            assertEquals(ProtocolException.class, expected.getClass());
            assertEquals("expected 5 bytes but received 7", expected.getMessage());
        }
    }

    @Test public void badChunkSizeIsAProtocolError() throws Exception {
        // "zz" is not a hex number, so parsing the chunk size fails on the first read.
        Buffer wire = new Buffer().writeUtf8("zz\r\n");
        Http1Codec c = codec(wire);
        c.state = 5;
        try {
            new ChunkedSource(c, HttpUrl.get("http://127.0.0.1/x")).read(new Buffer(), 10);
            fail();
        } catch (Exception expected) {
            assertEquals(ProtocolException.class, expected.getClass());
        }
    }

    @Test public void unknownLengthSourceReadsToTheEnd() throws Exception {
        Buffer wire = new Buffer().writeUtf8("xyz");
        Http1Codec c = codec(wire);
        c.state = 5;
        UnknownLengthSource source = new UnknownLengthSource(c);
        Buffer out = new Buffer();
        // With no declared length, the source reads until the buffer is exhausted, and that
        // exhaustion counts as the end of the body.
        while (source.read(out, 100) != -1) { }
        assertEquals("xyz", out.readUtf8());
        assertEquals(6, c.state);
    }
}
