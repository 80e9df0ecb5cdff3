// Stands in for firebase-encoders-json's JsonDataEncoderBuilder settings (served, but its encoder maps and options are private fields).
package encoders;

import com.google.firebase.encoders.ObjectEncoder;
import java.util.HashMap;
import java.util.Map;

/** The encoders and options of a JSON data encoder. */
public final class JsonEncoderConfig {
    public final Map objectEncoders = new HashMap();
    public final Map valueEncoders = new HashMap();
    public ObjectEncoder fallbackEncoder;
    public boolean ignoreNullValues;
}
