package s4;

/**
 * kotlin.jvm.internal.Intrinsics under its renamed and obfuscated names. Callers pass the
 * parameter or expression name first, the value second.
 */
public class Intrinsics {

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void h(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return a(first, second);
    }

    public static void checkNotNull(Object value) {
        b(value);
    }

    public static void checkNotNull(String name, Object value) {
        e(name, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        d(expression, value);
    }

    public static void checkExpression(String expression, Object value) {
        d(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        d(expression, value);
    }

    public static void checkResultNotNull(String expression, Object value) {
        d(expression, value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        e(name, value);
    }

    public static void checkParameter(String name, Object value) {
        e(name, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        e(name, value);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        h(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        h(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        h(propertyName);
    }
}
