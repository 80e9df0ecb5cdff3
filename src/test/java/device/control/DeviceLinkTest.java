package device.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import device.control.ConnectionSession;
import device.sim.MachineTool;
import device.sim.PairedMachine;
import model.*;
import transfer.TransferListener;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    /**
     * Status changes go into a blocking queue so that open can wait on them with a timeout.
     * Received bytes build up in data, and writes to it are synchronized on the Rec while the test
     * thread polls data.size(). Each counter callback's label is kept so the DNC test can count
     * them.
     */
    static class Rec extends TransferListener {
        final BlockingQueue<ConnectionState> states = new LinkedBlockingQueue<>();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<Integer> labels = Collections.synchronizedList(new ArrayList<>());
        public void onStatusChanged(ConnectionState s) { states.add(s); }
        public void onLinkStateChanged(LinkState s) {}
        public void onModeChanged(SendState s) {}
        public synchronized void onDataReceived(byte[] d) { data.write(d, 0, d.length); }
        public void onRefresh(int sent, boolean finished) {}
        public void onTransferProgress(int sent) {}
        public void onFinished() {}
        public void onCounterChanged(int label) { labels.add(label); }
    }

    Application app;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth permissions and saves a classic Bluetooth device in the
        // preferences, so that each test's connect finds a paired device.
        PairedMachine.pair(app, "RS232-BT");
    }

    MachineTool open(ConnectionSession s, Rec r) throws Exception {
        s.setDeviceType(DeviceType.BluetoothClassic);
        s.connect();
        ConnectionState st;
        do { st = r.states.poll(5, TimeUnit.SECONDS); assertNotNull("no state", st); } while (st != ConnectionState.Connected);
        return PairedMachine.on(s.deviceIO);
    }

    @Test public void sendReachesMachine() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.Sending, r);
        MachineTool m = open(s, r);
        StringBuilder sb = new StringBuilder("%\r\n");
        // Builds 200 numbered lines, for example i = 7 gives "N7 G01 X7.5 Y-2.0\r\n", framed by
        // "%\r\n" and a closing "%".
        for (int i = 0; i < 200; i++) sb.append("N").append(i).append(" G01 X").append(i).append(".5 Y-2.0\r\n");
        sb.append("%");
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        // The DNC test sets the third flag only on its first line and the fourth only on its last;
        // here a single call sets both.
        s.write(0, bytes, true, true);
        assertArrayEquals(bytes, m.awaitReceived(bytes.length, 5000));
        s.release();
    }

    // The next block is queued just as the sender has found the queue empty: it still goes out.
    @Test public void blockQueuedAsTheSenderFindsTheQueueEmptyReachesMachine() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.Sending, r);
        MachineTool m = open(s, r);
        byte[] late = "M30\r\n%".getBytes(StandardCharsets.US_ASCII);
        // Replaces sendQueue with a synchronized list whose isEmpty, the first time it returns
        // true, queues the late block with label 1 before answering. The sender therefore sees an
        // empty queue that has just received a block.
        java.lang.reflect.Field queue = ConnectionSession.class.getDeclaredField("sendQueue");
        queue.setAccessible(true);
        queue.set(s, Collections.synchronizedList(new ArrayList<SendBlock>() {
            boolean queued;
            @Override public boolean isEmpty() {
                boolean empty = super.isEmpty();
                // The queued flag limits this to one injection; without it, every empty check
                // would append the block again.
                if (empty && !queued) { queued = true; s.write(1, late, false, true); }
                return empty;
            }
        }));
        s.write(0, "%\r\nO1\r\n".getBytes(StandardCharsets.US_ASCII), true, false);
        // 13 bytes is the first block's 7 ("%\r\nO1\r\n") plus late's 6 ("M30\r\n%"), in that
        // order.
        assertEquals("%\r\nO1\r\nM30\r\n%", new String(m.awaitReceived(13, 3000), StandardCharsets.US_ASCII));
        s.release();
    }

    @Test public void receivedBytesReachListener() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.Receiving, r);
        MachineTool m = open(s, r);
        byte[] prog = "%\r\nO1234 (PART)\r\nG0 X1\r\nM30\r\n%".getBytes(StandardCharsets.US_ASCII);
        m.play(prog);
        long end = System.currentTimeMillis() + 5000;
        while (r.data.size() < prog.length && System.currentTimeMillis() < end) Thread.sleep(20);
        assertArrayEquals(prog, r.data.toByteArray());
        s.release();
    }

    // The adapter's chunk lands just as the receiver has found the queue empty: it is still read.
    @Test public void chunkArrivingAsTheReceiverFindsTheQueueEmptyReachesListener() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.Receiving, r);
        // This session is never connected through open; the test builds the handler itself and
        // later starts the loop on its own thread.
        DeviceEventHandler adapterData = new DeviceEventHandler(s, 0);
        byte[] late = "M30\r\n%".getBytes(StandardCharsets.US_ASCII);
        java.lang.reflect.Field queue = ConnectionSession.class.getDeclaredField("receiveQueue");
        queue.setAccessible(true);
        // The replacement queue's poll, the first time it finds nothing, passes late to the
        // handler before returning null; the landed flag keeps this to once.
        queue.set(s, new ConcurrentLinkedQueue<byte[]>() {
            boolean landed;
            @Override public byte[] poll() {
                byte[] b = super.poll();
                if (b == null && !landed) { landed = true; adapterData.i(late); }
                return b;
            }
        });
        new Thread(new DeviceIoLoop(s, 1)).start();
        adapterData.i("%\r\nO1\r\n".getBytes(StandardCharsets.US_ASCII));
        long end = System.currentTimeMillis() + 3000;
        while (r.data.size() < 13 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals("%\r\nO1\r\nM30\r\n%", r.data.toString("US-ASCII"));
        s.release();
    }

    @Test public void xoffPausesXonResumesDnc() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.DNC, r);
        MachineTool m = open(s, r);
        // The 300 ms pause lets the xoff arrive before any write; if a write came first, lines
        // could go out and the zero-byte check would fail.
        m.xoff();
        Thread.sleep(300);
        int n = 20; ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Each line has the form "N3 G01 X3\r\n" (here i = 3), and all collects the lines in
        // order. The third flag is set only on the first line and the fourth only on the last.
        for (int i = 0; i < n; i++) { byte[] l = ("N" + i + " G01 X" + i + "\r\n").getBytes(); all.write(l); s.write(i, l, i == 0, i == n - 1); }
        Thread.sleep(500);
        // Nothing may reach the machine during the 500 ms pause.
        assertEquals(0, m.received().length);
        m.xon();
        assertArrayEquals(all.toByteArray(), m.awaitReceived(all.size(), 5000));
        // One counter callback is expected for each of the 20 lines written.
        assertEquals(n, r.labels.size());
        s.release();
    }

    @Test public void unknownTypeDoesNotConnect() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(app, SendMode.Sending, r);
        // With DeviceType.None, connect leaves deviceIO null and reports WaitDevice within 1 s.
        s.setDeviceType(DeviceType.None);
        s.connect();
        assertNull(s.deviceIO);
        assertEquals(ConnectionState.WaitDevice, r.states.poll(1, TimeUnit.SECONDS));
        s.release();
    }
}
