/*
 * Measurement component whose initialization hook always returns false and does no setup work.
 */
package app.events;

public final class DisabledFeature extends InitializableComponent {
   public DisabledFeature(MeasurementContext measurement) {
      super(measurement);
   }

   @Override
   public final boolean performInitialization() {
      return false;
   }
}
