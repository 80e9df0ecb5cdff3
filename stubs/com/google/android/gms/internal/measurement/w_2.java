// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A script command; z0 maps command ids to commands (none are known here). */
public final class w_2 {
    public static final Map<Integer, w_2> z0 = new HashMap<>();
}
