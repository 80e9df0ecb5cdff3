package host;

/**
 * The device list screen as seen by its adapter (DeviceSelectActivity implements it).
 */
public interface ContextHost {
}
