package jvm;

import iterators.ArrayCursor;

/** kotlin.jvm.internal helpers under a renamed name. */
public final class RuntimeChecks {

    public static ArrayCursor iterate(Object[] array) {
        return new ArrayCursor(array);
    }

    /** TypeIntrinsics.beforeCheckcastToFunctionOfArity, with R8's argument order. */
    public static Object checkArity(int arity, Object function) {
        return kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
