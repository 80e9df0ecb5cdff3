// Stand-in for the machine tool and its serial adapter (a device, not available here). It sits at
// the transport boundary, on the other end of the link's byte streams (for example a shadowed
// BluetoothSocket's streams, or a shadowed GATT's UART characteristics): it keeps what the app
// sends and plays back the bytes it is given. It answers nothing by itself.
package device.sim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class MachineTool {
    public static final byte XON = 0x11;
    public static final byte XOFF = 0x13;

    private final OutputStream toApp;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** fromApp: the stream the app's writes arrive on; toApp: the stream the app reads. */
    public MachineTool(InputStream fromApp, OutputStream toApp) {
        this(toApp);
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int read;
                while ((read = fromApp.read(buffer)) >= 0) {
                    take(Arrays.copyOf(buffer, read));
                }
            } catch (IOException e) {
                // the link was closed
            }
        }, "machine_tool");
        reader.setDaemon(true);
        reader.start();
    }

    /** toApp: the stream the app reads; what the app writes is handed in through take. */
    public MachineTool(OutputStream toApp) {
        this.toApp = toApp;
    }

    /** Keeps bytes the app wrote. */
    public void take(byte[] data) {
        synchronized (received) {
            received.write(data, 0, data.length);
            received.notifyAll();
        }
    }

    /** Everything the app has sent so far. */
    public byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** Waits until at least count bytes have arrived or the timeout passes; returns what arrived. */
    public byte[] awaitReceived(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            long left;
            while (received.size() < count && (left = end - System.currentTimeMillis()) > 0) {
                received.wait(left);
            }
            return received.toByteArray();
        }
    }

    /** Plays bytes to the app, e.g. a program file punched out by the machine. */
    public void play(byte[] data) throws IOException {
        toApp.write(data);
        toApp.flush();
    }

    public void xoff() throws IOException {
        play(new byte[]{XOFF});
    }

    public void xon() throws IOException {
        play(new byte[]{XON});
    }
}
