/*
 * Immutable value holding a start and end time, an enabled flag and an event filter configuration;
 * it carries no logic of its own.
 */
package app.events;

import com.google.android.gms.internal.measurement.EventFilterConfig;

public final class EventRecord {
   public final long startMillis;
   public final long endMillis;
   public final boolean enabled;
   public final EventFilterConfig config;

   public EventRecord(long startMillis, long endMillis, boolean enabled, EventFilterConfig config) {
      this.startMillis = startMillis;
      this.endMillis = endMillis;
      this.enabled = enabled;
      this.config = config;
   }
}
