package app.events;

/**
 * Immutable holder of a name, a flag and a long value.
 */
public final class KeyFlagTime {

    public final String keyName;

    public final boolean value;

    public final long timestamp;

    public KeyFlagTime(String keyName, boolean value, long timestamp) {
        this.keyName = keyName;
        this.value = value;
        this.timestamp = timestamp;
    }
}
