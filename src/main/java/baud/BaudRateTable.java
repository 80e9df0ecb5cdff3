package baud;

import java.util.ArrayList;
import java.util.List;

/** Per baud rate: the sender's pause after each chunk (ms), its chunk size and write mode. */
public final class BaudRateTable {
    public static final class Entry {
        public final int baudRate;
        public final int delay;
        public final int chunkSize;
        public final boolean flush;

        Entry(int baudRate, int delay, int chunkSize, boolean flush) {
            this.baudRate = baudRate;
            this.delay = delay;
            this.chunkSize = chunkSize;
            this.flush = flush;
        }
    }

    public final List<Entry> entries;

    public BaudRateTable(int capacity) {
        this.entries = new ArrayList<>(capacity);
    }

    public final void add(int baudRate, int delay, byte chunkSize, boolean flush) {
        // The byte is masked to 0..255, so (byte) 200 is stored as 200, not -56.
        entries.add(new Entry(baudRate, delay, chunkSize & 0xFF, flush));
    }

    /** The entry for this baud rate, or null. */
    public final Entry find(int baudRate) {
        // Linear scan: for duplicate rates the first entry added wins. An unknown rate gives null,
        // which callers must check.
        for (Entry entry : entries) {
            if (entry.baudRate == baudRate) {
                return entry;
            }
        }
        return null;
    }
}
