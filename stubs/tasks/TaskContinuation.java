// Stands in for Google Play services Tasks' SuccessContinuation (a Google library, not served here).
package tasks;

/** Continues a successful task with another task. */
public interface TaskContinuation {
    TaskResult then(Object result) throws Exception;
}
