package device.control;

import static org.junit.Assert.*;

import app.bluetooth.BluetoothConnection;
import device.control.ConnectionSession;
import device.control.DeviceEventHandler;
import model.*;
import transfer.TransferListener;

import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsmHandshakeTest {
    static class Fake implements BluetoothConnection {
        final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
        DeviceEventHandler data; ConnectionSession s;
        public void connect() { new DeviceEventHandler(s, 1).i(ConnectionState.Connected); }
        public void write(byte[] d, boolean f) { sent.add(d); }
        public void close() {}
        public DeviceType getConnectionState() { return DeviceType.BluetoothLowEnergy; }
        public String getDeviceName() { return "JSM-1"; }
        public void setDataListener(DeviceEventHandler l) { data = l; }
        public void disconnect() {}
        public void removeDataListener(DeviceEventHandler l) {}
    }
    static class Rec extends TransferListener {
        final BlockingQueue<Object> ev = new LinkedBlockingQueue<>();
        public void onStatusChanged(ConnectionState s) { ev.add(s); }
        public void onLinkStateChanged(LinkState s) { ev.add(s); }
        public void onModeChanged(SendState s) {}
        public void onDataReceived(byte[] d) {}
        public void onRefresh(int sent, boolean finished) {}
        public void onTransferProgress(int sent) {}
        public void onFinished() {}
        public void onCounterChanged(int label) {}
    }

    @Test public void identifyThenOutputMode() throws Exception {
        Rec r = new Rec();
        ConnectionSession s = new ConnectionSession(RuntimeEnvironment.getApplication(), SendMode.JSM_DNC, r);
        Fake f = new Fake(); f.s = s;
        s.setDeviceType(DeviceType.BluetoothLowEnergy);
        s.deviceIO = f; f.setDataListener(new DeviceEventHandler(s, 0));
        s.connect();
        assertArrayEquals(new byte[]{(byte) 0x81}, f.sent.poll(3, TimeUnit.SECONDS));
        f.data.i(new byte[]{(byte) 0x81, 1, 2, 0x01, 0x23, 3, 1});
        assertArrayEquals(new byte[]{(byte) 0x85, 0x10}, f.sent.poll(3, TimeUnit.SECONDS));
        assertEquals(ConnectionState.Connected, r.ev.poll(3, TimeUnit.SECONDS));
        assertEquals(LinkState.Valid, r.ev.poll(3, TimeUnit.SECONDS));
        assertEquals(100, s.chunkSize);
        f.data.i(new byte[]{(byte) 0x85, 0});
        assertEquals(LinkState.Enable, r.ev.poll(3, TimeUnit.SECONDS));
        assertEquals(1, state.AppState.moduleInfo.major);
        s.release();
    }
}
