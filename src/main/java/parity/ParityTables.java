package parity;

import java.util.LinkedHashMap;

/** For every 7-bit character, the parity bit (0 or 1) that odd and even parity give it. */
public final class ParityTables {
    public final LinkedHashMap<Byte, Byte> oddBits = new LinkedHashMap<>();
    public final LinkedHashMap<Byte, Byte> evenBits = new LinkedHashMap<>();

    public ParityTables(int kind) {
        for (int c = 0; c < 128; c++) {
            // The bit makes the count of set bits odd: c 3 (two bits) gets 1, c 7 (three bits)
            // gets 0.
            byte odd = (byte) (Integer.bitCount(c) % 2 == 0 ? 1 : 0);
            oddBits.put((byte) c, odd);
            evenBits.put((byte) c, (byte) (1 - odd));
        }
    }
}
