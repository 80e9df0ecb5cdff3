// Stands in for androidx.core AutoScrollHelper's ClampedScroller (a private class).
package scroll;

/** The timing of an auto-scroll: its start, its stop and its ramp down. */
public final class ScrollAnimation {
    public long startTime;
    public long stopTime;
    public long lastFrameTime;
    public float stopValue;
    public int rampDownDuration;
    public float targetVelocity;

    public float getValueAt(long time) {
        return 0f;
    }
}
