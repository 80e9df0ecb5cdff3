package model;

/** Ordinals 0, 1, 2 are the serial port's parity codes none, odd, even. */
public enum Parity {
    /**
     * DeviceSettings does not use these ordinals: its code 3 is ODD and 2 is EVEN.
     */
    NONE,
    ODD,
    EVEN
}
