package app.core;

/** kotlin.Result's exceptionOrNull for a boxed result value. */
public final class Outcome {
    public static Throwable exceptionOf(Object result) {
        // Any value that is not a Failure is a success and gives null.
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
