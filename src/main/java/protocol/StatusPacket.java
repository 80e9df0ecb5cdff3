/*
 * Wraps a status reply and decodes its mode and state bytes into enums on each getter call.
 */
package protocol;

import model.TransferMode;

/** Reply to 0x87: data[0] flags (bit 1 status valid, bit 6 attention), data[1] transfer mode, data[2] state. */
public final class StatusPacket {
    public enum State {
        Idle,
        Running,
        Error
    }

    public final byte[] data;

    public StatusPacket(byte[] payload) {
        // Padding a short payload with zeros to three bytes lets the getters index data[1] and
        // data[2] without a bounds error. A payload of three or more bytes is kept as the same
        // array.
        this.data = payload.length >= 3 ? payload : java.util.Arrays.copyOf(payload, 3);
    }

    public final TransferMode getTransferMode() {
        TransferMode[] modes = TransferMode.values();
        return modes[Math.min(data[1] & 0xFF, modes.length - 1)];
    }

    public final TransferMode getMode() {
        return getTransferMode();
    }

    public final State getState() {
        State[] states = State.values();
        // A byte past the last ordinal clamps to the last constant, so a state byte of 7 gives
        // Error.
        return states[Math.min(data[2] & 0xFF, states.length - 1)];
    }
}
