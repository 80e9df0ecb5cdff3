// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.os.IInterface;

/** The analytics service's reply channel for its start-up call. */
public interface InitCallback extends IInterface {
}
