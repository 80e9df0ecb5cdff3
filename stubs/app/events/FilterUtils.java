// Stands in for Firebase Analytics (measurement) internals: analytics is a Google service, not rebuilt here. Nothing is sent.
package app.events;

import java.util.ArrayList;
import java.util.BitSet;

/** Turns audience filter bits into the list of long words a result message holds. */
public final class FilterUtils {
    private FilterUtils() {
    }

    public static ArrayList toLongList(BitSet bits) {
        ArrayList words = new ArrayList();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}
