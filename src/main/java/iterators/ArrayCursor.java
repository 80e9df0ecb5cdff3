package iterators;

import java.util.Iterator;

/** kotlin.jvm.internal.ArrayIterator under a renamed name. */
public final class ArrayCursor implements Iterator<Object> {
    private final Iterator<Object> iterator;

    public ArrayCursor(Object[] array) {
        this.iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
