package app.storage;

import java.util.LinkedHashMap;

/**
 * The storage drivers built so far, by driver id (see app.core.StorageDrivers.forId); iteration
 * follows the order they were added.
 */
public abstract class StorageDriverCache {
    /**
     * Static and shared by every caller; nothing in this class removes an entry.
     */
    public static final LinkedHashMap drivers;

    static {
        drivers = new LinkedHashMap();
    }
}
