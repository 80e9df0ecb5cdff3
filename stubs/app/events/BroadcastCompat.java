// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Sends the analytics trigger broadcast with options (API 34+). */
public final class BroadcastCompat {
    private BroadcastCompat() {
    }

    public static BroadcastOptions makeOptions(BroadcastOptions options) {
        return options;
    }

    public static void sendWithOptions(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }
}
