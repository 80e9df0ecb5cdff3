/*
 * Holds the connected device's session, identity, settings and power in static fields that any
 * screen reads or writes. Nothing here synchronizes access. Reference fields without an
 * initializer are null until code elsewhere sets them.
 */
package state;

import baud.BaudRateTable;
import device.control.ConnectionSession;
import model.ConnectionState;
import model.DeviceType;
import protocol.DeviceSettings;
import protocol.IdentifyResponse;
import protocol.ModuleInfo;
import protocol.PowerStatus;

/** What is known of the connected device, shared by the screens. */
public final class AppState {
    /** When received bytes are checked for parity. */
    public enum ParityCheck {
        Never,
        Auto,
        Always,
        Off
    }

    /**
     * Starts at Auto, so parity checking follows the automatic rule until a screen changes it.
     */
    public static ParityCheck mode = ParityCheck.Auto;
    public static ConnectionSession session;
    public static ConnectionState connectionState = ConnectionState.None;
    public static String deviceName = "";
    public static DeviceType deviceType = DeviceType.None;
    public static DeviceType connectionMode = DeviceType.None;
    public static BaudRateTable baudTable;
    /**
     * Stays null until an identify reply has been stored, so readers must check it first.
     */
    public static IdentifyResponse identifyResponse;
    public static DeviceSettings deviceSettings;
    public static ModuleInfo moduleInfo;
    public static PowerStatus powerStatus;

    /**
     * The private constructor keeps the class a holder of statics only.
     */
    private AppState() {
    }
}
