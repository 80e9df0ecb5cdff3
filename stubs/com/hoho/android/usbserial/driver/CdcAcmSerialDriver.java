// Stand-in for usb-serial-for-android (com.github.mik3y:usb-serial-for-android), a USB serial device
// driver the registry does not serve: a small driver of the standard USB serial class (CDC-ACM),
// written from the USB CDC class specification (PSTN subclass) and Android's USB host API. Vendor
// chips (FTDI, CH34x, CP210x, PL2303) are not driven.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** A CDC-ACM device: its data interface's bulk endpoints carry the serial bytes, class requests set the line. */
public class CdcAcmSerialDriver implements UsbSerialDriver {
    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_TIMEOUT = 5000;

    private final UsbDevice device;
    private final UsbInterface control;
    private final UsbInterface data;
    private final UsbEndpoint in;
    private final UsbEndpoint out;
    private final List<UsbSerialPort> ports = Collections.<UsbSerialPort>singletonList(new Port());

    private CdcAcmSerialDriver(UsbDevice device, UsbInterface control, UsbInterface data, UsbEndpoint in, UsbEndpoint out) {
        this.device = device;
        this.control = control;
        this.data = data;
        this.in = in;
        this.out = out;
    }

    /** The driver of a device with a CDC data interface that has a bulk IN and a bulk OUT endpoint, else null. */
    static CdcAcmSerialDriver probe(UsbDevice device) {
        UsbInterface control = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                control = device.getInterface(i);
                break;
            }
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface data = device.getInterface(i);
            if (data.getInterfaceClass() != UsbConstants.USB_CLASS_CDC_DATA) {
                continue;
            }
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int e = 0; e < data.getEndpointCount(); e++) {
                UsbEndpoint endpoint = data.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        out = endpoint;
                    }
                }
            }
            if (in != null && out != null) {
                return new CdcAcmSerialDriver(device, control, data, in, out);
            }
        }
        return null;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    private class Port implements UsbSerialPort {
        private UsbDeviceConnection connection;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (control != null && !connection.claimInterface(control, true)) {
                throw new IOException("could not claim the control interface");
            }
            if (!connection.claimInterface(data, true)) {
                throw new IOException("could not claim the data interface");
            }
            this.connection = connection;
        }

        /** SET_LINE_CODING: dwDTERate (little-endian), bCharFormat (0: 1 stop bit, 2: 2), bParityType, bDataBits. */
        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // Baud rate and data bits go into the line coding unchecked and any stop-bit value
            // other than 2 is sent as one stop bit, where usb-serial-for-android rejects a baud
            // rate of zero or less with an IllegalArgumentException.
            byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == STOPBITS_2 ? 2 : 0), (byte) parity, (byte) dataBits};
            request(SET_LINE_CODING, 0, coding);
        }

        /** SET_CONTROL_LINE_STATE: bit 1 of wValue carries RTS (bit 0, DTR, is left off). */
        @Override
        public void setRTS(boolean value) throws IOException {
            request(SET_CONTROL_LINE_STATE, value ? 2 : 0, null);
        }

        private void request(int request, int value, byte[] buffer) throws IOException {
            int index = control != null ? control.getId() : 0;
            int length = buffer != null ? buffer.length : 0;
            if (openConnection().controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, request, value, index, buffer, length, CONTROL_TIMEOUT) < 0) {
                throw new IOException("control request 0x" + Integer.toHexString(request) + " failed");
            }
        }

        /** Returns the bytes the device sent within the timeout (0 if none came). */
        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            long start = System.currentTimeMillis();
            int read = openConnection().bulkTransfer(in, dest, 0, dest.length, timeout);
            if (read < 0 && System.currentTimeMillis() - start < timeout) {
                throw new IOException("read failed");
            }
            return Math.max(read, 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            UsbDeviceConnection connection = openConnection();
            for (int offset = 0; offset < src.length; ) {
                int written = connection.bulkTransfer(out, src, offset, Math.min(src.length - offset, 16384), timeout);
                if (written <= 0) {
                    throw new IOException("write failed after " + offset + " of " + src.length + " bytes");
                }
                offset += written;
            }
        }

        @Override
        public void close() throws IOException {
            UsbDeviceConnection connection = openConnection();
            // Closing releases the claimed interfaces but leaves the UsbDeviceConnection itself
            // open, unlike usb-serial-for-android, whose port close also closes the connection;
            // the caller still owns it here.
            this.connection = null;
            connection.releaseInterface(data);
            if (control != null) {
                connection.releaseInterface(control);
            }
        }

        private UsbDeviceConnection openConnection() throws IOException {
            if (connection == null) {
                throw new IOException("port not open");
            }
            return connection;
        }
    }
}
