package model;

/** Adapter transfer mode reported in a status packet. */
public enum TransferMode {
    Idle,
    Transmission,
    Receiving
}
