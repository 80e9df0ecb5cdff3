/*
 * Decodes the two settings bytes of a 0x8C reply once, in the constructor, into baud rate, data
 * and stop bits, parity and flow control; both getter styles return the same fields.
 */
package protocol;

import model.FlowControl;
import model.Parity;

/** The adapter's serial settings (reply to 0x8C), coded as the two bytes of command 0x83. */
public final class DeviceSettings {
    /**
     * Indexed by bits 3-5 of the first byte; code 0 gives a baud rate of 0.
     */
    private static final int[] BAUD_RATES = {0, 2400, 4800, 9600, 19200, 38400, 57600, 115200};

    private final int baudRate;
    private final int dataBits;
    private final int stopBits;
    private final Parity parity;
    private final FlowControl flowControl;

    public DeviceSettings(byte[] payload) {
        int b1 = Packets.u8(payload, 0);
        int b2 = Packets.u8(payload, 1);
        // For example, a first byte of 0x18 gives (0x18>>3)&7 = 3, which is 9600 baud; bit 7 set
        // means two stop bits.
        this.baudRate = BAUD_RATES[(b1 >> 3) & 7];
        this.stopBits = (b1 & 0x80) != 0 ? 2 : 1;
        int parityCode = b2 & 3;
        // Parity comes from the low two bits of byte two: 3 is odd, 2 even, 0 or 1 none. Data bits
        // come from bits 2-3: 12 gives 6, 8 gives 7, anything else 8.
        this.parity = parityCode == 3 ? Parity.ODD : parityCode == 2 ? Parity.EVEN : Parity.NONE;
        int dataCode = b2 & 12;
        this.dataBits = dataCode == 12 ? 6 : dataCode == 8 ? 7 : 8;
        // Hardware flow is bit 1 of byte one; software flow is bit 5 of byte two.
        boolean hardware = (b1 & 2) != 0;
        boolean software = (b2 & 0x20) != 0;
        this.flowControl = hardware && software ? FlowControl.CTSRTSXONXOFF : hardware ? FlowControl.CTSRTS : software ? FlowControl.XONXOFF : FlowControl.None;
    }

    public final int getBaudRate() {
        return baudRate;
    }

    public final int getDataBits() {
        return dataBits;
    }

    public final int getStopBits() {
        return stopBits;
    }

    public final Parity getParity() {
        return parity;
    }

    public final FlowControl getFlowControl() {
        return flowControl;
    }

    public final int baudRate() {
        return baudRate;
    }

    public final int dataBits() {
        return dataBits;
    }

    public final int stopBits() {
        return stopBits;
    }

    public final Parity parity() {
        return parity;
    }

    public final FlowControl flowControl() {
        return flowControl;
    }
}
