package scrolling;

/**
 * The fling target of core's DifferentialMotionFlingController (core 1.12+, newer than the core on
 * this build's classpath), with the members the app implements.
 */
public interface FlingTarget {
    /**
     * The returned boolean tells the controller whether a fling actually began.
     */
    boolean startFling(float velocity);

    void stopFling();

    float getScrollFactor();
}
