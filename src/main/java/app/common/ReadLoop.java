/*
 * Runs on a DeviceConnection's reader thread and passes each chunk read from the RFCOMM stream
 * (kind 1) or the USB port (kind 2) to the connection's current handler, until closing is set or
 * the link fails.
 */
package app.common;

import app.bluetooth.DeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import device.control.DeviceEventHandler;

import java.io.InputStream;
import java.util.Arrays;

/** Reader thread of a DeviceConnection: kind 1 reads the RFCOMM stream, kind 2 the USB serial port. */
public final class ReadLoop implements Runnable {
    public final int kind;
    public final DeviceConnection connection;

    public ReadLoop(int kind, DeviceConnection connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void run() {
        DeviceConnection connection = this.connection;
        byte[] buffer = new byte[1024];
        try {
            while (!connection.closing) {
                int read;
                if (kind == 1) {
                    InputStream input = connection.inputStream;
                    read = input.read(buffer);
                    // -1 means the remote side closed the stream.
                    if (read < 0) {
                        break;
                    }
                } else {
                    // Returns after at most 200 ms, often with 0, so closing is checked again.
                    read = ((UsbSerialPort) connection.channel).read(buffer, 200);
                }
                DeviceEventHandler handler = connection.handler;
                if (read > 0 && handler != null) {
                    // Copied because the buffer is reused for the next read.
                    handler.i(Arrays.copyOf(buffer, read));
                }
            }
        } catch (Exception e) {
            if (!connection.closing) {
                e.printStackTrace();
            }
        }
        // A link that ends by itself (not by close()) is reported as lost.
        if (!connection.closing) {
            connection.close();
        }
    }
}
