// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import java.util.Collections;
import java.util.List;

/** The analytics service's stored records and entries; none are stored here. */
public final class RequestStorage {
    public List queryRecords(String appId, String origin, String prefix) {
        return Collections.emptyList();
    }

    public List queryEntries(String appId, String origin, String prefix) {
        return Collections.emptyList();
    }
}
