package app.bluetooth;

import B4.Y_2;
import B4.v_2;

import i4.h_2;

/**
 * Each kind value maps to a new Y_2; all cases currently return the same type.
 */
public final class ConnectionJobFactory implements v_2 {
    public final int kind;

    public ConnectionJobFactory(int kind) { this.kind = kind; }

    @Override public final h_2 i() {
        switch (kind) {
            case 0: return new Y_2();
            case 1: return new Y_2();
            case 2: return new Y_2();
            default: return new Y_2();
        }
    }
}
