// Stand-in for usb-serial-for-android (com.github.mik3y:usb-serial-for-android), a USB serial device
// driver the registry does not serve: only the members the app calls (CDC-ACM, see CdcAcmSerialDriver).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.Closeable;
import java.io.IOException;

public interface UsbSerialPort extends Closeable {
    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int STOPBITS_1 = 1;
    int STOPBITS_2 = 2;

    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void setRTS(boolean value) throws IOException;

    int read(byte[] dest, int timeout) throws IOException;

    void write(byte[] src, int timeout) throws IOException;

    @Override
    void close() throws IOException;
}
