package jvm;

/** kotlin.jvm.internal.Reflection under a renamed name; of is getOrCreateKotlinClass. */
public final class ClassNames {
    public static kotlin.reflect.KClass of(Class type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }
}
