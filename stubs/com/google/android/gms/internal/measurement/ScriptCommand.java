// Stands in for a Firebase Analytics (measurement) internal value type: analytics is a Google service, not rebuilt here.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** A script command; BY_ID maps command ids to commands (none are known here). */
public final class ScriptCommand {
    public static final Map<Integer, ScriptCommand> BY_ID = new HashMap<>();
}
