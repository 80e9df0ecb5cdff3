package support;

/**
 * Type of a DncTransmissionActivity field that the app never sets or reads.
 */
public final class TransmissionHelper {
}
