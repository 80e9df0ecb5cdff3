/*
 * Function mapping a RankedEntry to its key field; other objects throw ClassCastException.
 */
package app.events;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public Object apply(Object object) {
        return ((RankedEntry) object).key;
    }
}
