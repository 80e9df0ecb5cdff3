package com.google.android.gms.internal.measurement;

/** R8-merged holder; its Kotlin members: J is ResultKt.throwOnFailure, i is ResultKt.createFailure. */
public final class A1_2 {

    public static void J(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static Object i(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Tasks.forResult: a task already completed with the value. */
    public static com.google.android.gms.tasks.Task s(Object value) {
        return com.google.android.gms.tasks.Tasks.forResult(value);
    }

    /** Checks that the caller is not on the main thread. */
    public static void D() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            android.util.Log.w("FirebaseCrashlytics", "Handling on the main thread", null);
        }
    }
}
