package app.transmit;

import checks.NullChecks;
import model.DeviceType;

/**
 * Holds the connection type and the data and name to be sent. The data and name must not be null,
 * but the type is not checked.
 */
public final class TransmitPayload {
    public final DeviceType type;
    public final String data;
    public final String name;

    public TransmitPayload(DeviceType deviceConnectionType, String str, String str2) {
        NullChecks.checkParameter("data", str);
        NullChecks.checkParameter("name", str2);
        this.type = deviceConnectionType;
        this.data = str;
        this.name = str2;
    }
}
