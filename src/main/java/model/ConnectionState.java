package model;

/** Transport state; ordinals 3 loading, 4 connected, 6 failed/closed are used by the screens. */
public enum ConnectionState {
    /**
     * Inserting or reordering values shifts the ordinals the screens test.
     */
    None,
    WaitDevice,
    Idle,
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
