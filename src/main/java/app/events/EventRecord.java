package app.events;

import com.google.android.gms.internal.measurement.c1_2;

/**
 * An immutable record holding a time span in milliseconds, an enabled flag and its config message.
 */
public final class EventRecord {
   public final long startMillis;
   public final long endMillis;
   public final boolean enabled;
   public final c1_2 config;

   public EventRecord(long startMillis, long endMillis, boolean enabled, c1_2 config) {
      this.startMillis = startMillis;
      this.endMillis = endMillis;
      this.enabled = enabled;
      this.config = config;
   }
}
