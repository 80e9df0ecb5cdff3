// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.Bundle;

import java.util.Collections;

/** The analytics service binder's host; there is no stored analytics data to answer with. */
public final class ServiceHost {
    public static final class Core {
        public final RequestStorage storage = new RequestStorage();

        public void prepare() {
        }

        public Object handleRequest(RequestParams request, Bundle extras) {
            return Collections.emptyList();
        }
    }

    public final Core core = new Core();
}
