// Stands in for OkHttp's ConnectionPool, whose cleanup(long) is package-private.
package scheduling;

/** Runs the work due at a time and tells how long to wait for the next. */
public interface TaskRunner {
    /** -1 when nothing is left, 0 to run again at once, else the nanoseconds to wait. */
    long runDue(long nowNanos);
}
