// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package sorting;

import java.util.Comparator;

/** Orders analytics keys. */
public final class KeyOrder {
    public static final Comparator<String> COMPARATOR = Comparator.naturalOrder();
}
