package model;

/** State of the session's sender. */
public enum SendState {
    /**
     * Ordinals run from None 0 to WaitDC1 4; append new states last.
     */
    None,
    Ready,
    Sending,
    Aborting,
    WaitDC1
}
