/*
 * Enumerates four named transmission states, with no fields or behavior.
 */
package app.transmit;

public enum TransmitState {

    Standby,
    Start,
    Pause,
    Pausing;

}
