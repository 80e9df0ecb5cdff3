package app.core;

/** Whether an app restart has been scheduled in this process. */
public final class AppRestart {
    /** Set once an app restart has been scheduled in this process. */
    public static boolean scheduled;
}
