// Stands in for firebase-encoders-json's JsonValueObjectEncoderContext (served, but the class and its constructor are package-private).
package encoders;

import android.util.JsonWriter;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Writes plain values as JSON; other objects are written as their string. */
public final class JsonEncoderContext {
    public final JsonWriter jsonWriter;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        // The encoder maps, fallback encoder and ignoreNullValues are ignored here;
        // firebase-encoders-json encodes objects with them.
        jsonWriter = new JsonWriter(writer);
    }

    public JsonEncoderContext add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else {
            jsonWriter.value(String.valueOf(value));
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
