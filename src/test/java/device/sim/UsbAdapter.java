package device.sim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import app.bluetooth.DeviceLink;
import app.bluetooth.DeviceConnection;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Test set-up for the machine tool stand-in behind a USB serial adapter of the standard class (CDC-ACM),
 * attached through the host's ShadowUsbManager. Tests using it add {@link Wire} to their shadows.
 */
public final class UsbAdapter {
    /** Attaches a CDC-ACM adapter (a control interface and a data interface with bulk out/in), not yet allowed. */
    public static UsbDevice attach(Context context) {
        // Subclass 2 with protocol 1 is how the CDC class marks an ACM control interface.
        UsbInterface control = new UsbInterface(0, 0, "control", UsbConstants.USB_CLASS_COMM, 2, 1);
        // Bit 7 of an endpoint address means IN: 0x81 is interrupt IN 1, and below 0x02 is bulk
        // OUT 2 and 0x83 bulk IN 3, each with 64-byte packets.
        control.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 16)});
        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
            new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "serial", 0x80, 50);
        config.setInterfaces(new UsbInterface[]{control, data});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1209, 0x0001, UsbConstants.USB_CLASS_COMM, 0, 0,
            "Test", "RS232 adapter", "1.0", new UsbConfiguration[]{config}, "1", false, false, false, false, false)
            .build(new IUsbSerialReader.Stub() {
                @Override public String getSerial(String packageName) {
                    return "1";
                }
            });
        // false: the app has no permission for the device yet, so it has to ask for it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, false);
        return device;
    }

    /** The stand-in on the other end of an opened USB link's bulk endpoints. */
    public static MachineTool on(DeviceLink link) {
        // Works only when Wire is among the test's shadows; otherwise the extracted shadow is not
        // a Wire.
        Wire wire = Shadow.extract(((DeviceConnection) link).usbConnection);
        // The outgoing stream holds what the app sent on the OUT endpoint; bytes written to toApp
        // come back on the IN endpoint.
        return new MachineTool(wire.getOutgoingDataStream(), wire.toApp);
    }

    /**
     * The host's shadowed connection writes every bulk transfer to its outgoing stream, whatever the
     * endpoint's direction; this one lets transfers on an IN endpoint read what the machine plays instead.
     */
    @Implements(UsbDeviceConnection.class)
    public static class Wire extends ShadowUsbDeviceConnection {
        final PipedInputStream fromMachine = new PipedInputStream();
        /**
         * The machine writes here and bulkTransfer reads from fromMachine.
         */
        final PipedOutputStream toApp;

        public Wire() throws IOException {
            toApp = new PipedOutputStream(fromMachine);
        }

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                // OUT transfers keep the host's behaviour and are recorded on the outgoing stream.
                return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
            }
            try {
                // Polls every 5 ms rather than blocking in read, so the timeout holds; a timeout
                // of 0 gives -1 at once when nothing is waiting.
                for (long end = System.currentTimeMillis() + timeout; fromMachine.available() == 0; Thread.sleep(5)) {
                    if (System.currentTimeMillis() >= end) {
                        return -1; // timed out, as the host reports it
                    }
                }
                // Returns at most length bytes, fewer when less is buffered.
                return fromMachine.read(buffer, offset, length);
            } catch (IOException | InterruptedException e) {
                // An interrupted or broken pipe is reported as a failed transfer, like a timeout.
                return -1;
            }
        }
    }
}
