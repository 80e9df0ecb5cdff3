/*
 * Holds a Kotlin lazy whose initializer runs on the first getValue(); later calls return the same
 * value.
 */
package app.core;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** kotlin.SynchronizedLazyImpl (what lazy { } gives) under a renamed name. */
public final class LazyValue implements Serializable {
    private final Lazy<Object> lazy;

    public LazyValue(Function0<Object> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
