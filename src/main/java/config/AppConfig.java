/*
 * Reads and writes the app's settings in the default SharedPreferences. saveDevice stores the
 * device chosen on the device screen as a connection code, with its address and name. The getters
 * parse the serial and program options and fall back to fixed defaults when a value is missing or
 * unreadable. Many methods are second names for one getter and return the same result.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalnovio.nctrans.R;

import model.DeviceType;
import model.FlowControl;
import model.Parity;
import types.TxtEncodingEnum;

/**
 * The app's settings over the default SharedPreferences: the chosen device (connection type 100 USB,
 * 101 Bluetooth classic, 103 Bluetooth LE, its address and name), the serial settings and the
 * program options. List preferences hold names such as "BAUD_9600" or "PARITY_NONE".
 */
public final class AppConfig {
    public static final String KEY_CONNECTION_TYPE = "pref_key_connection_type";
    public static final String KEY_DEVICE_ADDRESS = "pref_key_device_address";
    public static final String KEY_DEVICE_NAME = "pref_key_device_name";

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * The same object as prefs.
     */
    public final SharedPreferences preferences;

    public AppConfig(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = prefs;
    }

    /** Saves the device chosen on the device screen as connection type 100, 101 or 103 (0: none). */
    public final void saveDevice(DeviceType type, String data, String name) {
        // Any other device type is stored as 0, which is also what getConnectionType returns when
        // nothing has been saved.
        int code = type == DeviceType.USBToRS232 ? 100 : type == DeviceType.BluetoothClassic ? 101 : type == DeviceType.BluetoothLowEnergy ? 103 : 0;
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences see the new values at once.
        prefs.edit().putInt(KEY_CONNECTION_TYPE, code).putString(KEY_DEVICE_ADDRESS, data).putString(KEY_DEVICE_NAME, name).apply();
    }

    public final void saveConfig(DeviceType type, String data, String name) {
        saveDevice(type, data, name);
    }

    public final int getConnectionType() {
        return prefs.getInt(KEY_CONNECTION_TYPE, 0);
    }

    public final int connectionType() {
        return getConnectionType();
    }

    public final int connectionMode() {
        return getConnectionType();
    }

    public final String getDeviceAddress() {
        // Defaults to an empty string when no device has been saved.
        return prefs.getString(KEY_DEVICE_ADDRESS, "");
    }

    public final String deviceAddress() {
        return getDeviceAddress();
    }

    public final String address() {
        return getDeviceAddress();
    }

    public final String getDeviceName() {
        return prefs.getString(KEY_DEVICE_NAME, "");
    }

    public final String name() {
        return getDeviceName();
    }

    private int listValue(String key, String prefix, int def) {
        String value = prefs.getString(key, null);
        try {
            // Strips the prefix by its length without checking that it matches, then parses the
            // rest, so "BAUD_19200" gives 19200; a missing key returns def.
            return value == null ? def : Integer.parseInt(value.substring(prefix.length()));
        } catch (RuntimeException e) {
            // A value that is too short, or not numeric after the prefix, falls back to def; for
            // example "BAUD_X" gives 9600 for the baud rate.
            return def;
        }
    }

    public final int getBaudRate() {
        return listValue("pref_key_baud_rate", "BAUD_", 9600);
    }

    public final int getDataBits() {
        return listValue("pref_key_data_bits", "DATABITS_", 8);
    }

    public final int getStopBits() {
        return listValue("pref_key_stop_bits", "STOPBITS_", 1);
    }

    public final Parity getParity() {
        String value = prefs.getString("pref_key_parity", "PARITY_NONE");
        // Any value other than PARITY_ODD or PARITY_EVEN, unknown names included, means no parity.
        return "PARITY_ODD".equals(value) ? Parity.ODD : "PARITY_EVEN".equals(value) ? Parity.EVEN : Parity.NONE;
    }

    public final FlowControl getFlowControl() {
        String value = prefs.getString("pref_key_flow_control", "FLOW_NONE");
        // A stored null is mapped to an empty string because a switch on a null String throws.
        // That value and any unknown name mean no flow control.
        switch (value == null ? "" : value) {
            case "FLOW_CTSRTS":
                return FlowControl.CTSRTS;
            case "FLOW_XONXOFF":
                return FlowControl.XONXOFF;
            case "FLOW_CTSRTSXONXOFF":
                return FlowControl.CTSRTSXONXOFF;
            default:
                return FlowControl.None;
        }
    }

    public final int baudRate() {
        return getBaudRate();
    }

    public final int dataBits() {
        return getDataBits();
    }

    public final int stopBits() {
        return getStopBits();
    }

    public final Parity parity() {
        return getParity();
    }

    public final FlowControl flowControl() {
        return getFlowControl();
    }

    /** The serial settings as the adapter is told them (command 0x83 reads them from here). */
    public final AppConfig getSettings() {
        // Returns this object itself; callers read the serial getters straight from it.
        return this;
    }

    /** Whether received bytes are checked against the configured parity. */
    public final boolean isParityEnabled() {
        return prefs.getBoolean("pref_key_parity_check", true);
    }

    public final Parity getParityMode() {
        return getParity();
    }

    public final TxtEncodingEnum getEncoding() {
        // Only "ISO2022" selects ISO 2022; every other value, including the default, gives ASCII.
        return "ISO2022".equals(prefs.getString("pref_key_encoding", "ASCII")) ? TxtEncodingEnum.Iso2022 : TxtEncodingEnum.Ascii;
    }

    public final TxtEncodingEnum encoding() {
        return getEncoding();
    }

    /** Whether a program header may be written ":1234" as well as "O1234". */
    public final boolean isExtended() {
        return prefs.getBoolean("pref_key_colon_program_number", false);
    }

    public final boolean isWritable() {
        return isExtended();
    }

    public final boolean getPattern() {
        return isExtended();
    }

    /** Preview text size: index 0-4 of the font size preference. */
    public final float getTextSize() {
        // Index "2", the default, gives 15; "4" gives 25.
        float[] sizes = {10f, 13f, 15f, 20f, 25f};
        String value = prefs.getString(context.getString(R.string.default_font_size_key), "2");
        try {
            // An index that is not numeric or lies outside 0-4 falls back to 15.
            return sizes[Integer.parseInt(value)];
        } catch (RuntimeException e) {
            return sizes[2];
        }
    }
}
