package protocol;

import model.Parity;

/** Reply to 0x90: the machine side's serial settings, coded as DeviceSettings. */
public final class SerialSettings {
    public final int baudRate;
    public final int dataBits;
    public final int stopBits;
    public final Parity parity;

    public SerialSettings(byte[] payload) {
        // Flow control is decoded but not carried over; only these four fields are.
        DeviceSettings settings = new DeviceSettings(payload);
        this.baudRate = settings.getBaudRate();
        this.dataBits = settings.getDataBits();
        this.stopBits = settings.getStopBits();
        this.parity = settings.getParity();
    }
}
