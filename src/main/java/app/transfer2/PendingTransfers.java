package app.transfer2;

import java.util.LinkedHashMap;

/**
 * Insertion-ordered shared map; iteration follows the order entries were added.
 */
public abstract class PendingTransfers {
    public static final LinkedHashMap entries;

    static {
        entries = new LinkedHashMap();
    }
}
