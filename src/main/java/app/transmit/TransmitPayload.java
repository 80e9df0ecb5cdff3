/*
 * Immutable holder for a device type with its connection data and name. Data and name are checked
 * for null on construction, while the type is not checked.
 */
package app.transmit;

import kotlin.jvm.internal.Intrinsics;
import model.DeviceType;

public final class TransmitPayload {
    public final DeviceType type;
    public final String data;
    public final String name;

    public TransmitPayload(DeviceType deviceConnectionType, String data, String name) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(name, "name");
        this.type = deviceConnectionType;
        this.data = data;
        this.name = name;
    }
}
