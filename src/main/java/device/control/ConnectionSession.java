package device.control;

import android.content.Context;

import app.bluetooth.BleConnection;
import app.bluetooth.DeviceLink;
import app.bluetooth.DeviceConnection;

import baud.BaudRateTable;

import command.CommandQueue;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import model.ConnectionState;
import model.DeviceType;
import model.LinkState;
import model.SendMode;
import model.SendState;

import state.AppState;

import sync.Gate;

import transfer.TransferListener;

/**
 * One link to the machine for a screen: the transport chosen by the device type, a sender thread
 * and a receiver thread (DeviceIoLoop 0 and 1), and the adapter commands.
 */
public final class ConnectionSession {
    /**
     * Every live session by its uuid, in creation order; guarded by synchronizing on the map
     * itself. The constructor adds the entry, only release() removes it, and close() alone leaves
     * it in place.
     */
    public static final LinkedHashMap<UUID, ConnectionSession> sessions = new LinkedHashMap<>();

    public final UUID uuid = UUID.randomUUID();
    public final Context context;
    public final SendMode sendMode;
    public final TransferListener listener;
    public final AppConfig appConfig;
    public final CommandQueue commandQueue;
    public DeviceLink deviceIO;
    public DeviceType deviceType = DeviceType.None;
    /** State reported by the transport. */
    public ConnectionState connectionState = ConnectionState.None;
    /** State shown to the screen (for the adapter: Connected only once it identified). */
    public ConnectionState connStatus = ConnectionState.None;
    public boolean connected;
    public SendState sendState = SendState.None;
    public Timer identifyTimer;

    public final Gate sendGate = new Gate();
    public final Gate flowGate = new Gate();
    public final Gate receiveGate = new Gate();
    public final List<SendBlock> sendQueue = Collections.synchronizedList(new ArrayList<>());
    public final ConcurrentLinkedQueue<byte[]> receiveQueue = new ConcurrentLinkedQueue<>();
    public volatile boolean abortRequested;
    public volatile boolean stopped;
    public volatile boolean ignoreIncoming;
    public volatile boolean inputComplete;
    /** Set by pause(): the sender holds before its next block until resume() or a new job. */
    public volatile boolean paused;
    public volatile int chunkSize = 64;
    public volatile int chunkDelay;
    public volatile boolean writeMode = true;
    public Thread senderThread;
    public Thread receiverThread;

    public ConnectionSession(Context context, SendMode sendMode, TransferListener listener) {
        this.context = context;
        this.sendMode = sendMode;
        this.listener = listener;
        this.appConfig = new AppConfig(context);
        this.commandQueue = new CommandQueue(appConfig);
        // The flow gate starts open, so the first job is not held before the machine has sent any
        // XOFF.
        flowGate.signal();
        synchronized (sessions) {
            sessions.put(uuid, this);
        }
    }

    public final void setDeviceType(DeviceType type) {
        this.deviceType = type;
    }

    /** Opens the link for the device type; with no device type nothing connects. */
    public final void connect() {
        // With no device type, no link or threads are created; the screen just sees WaitDevice.
        if (deviceType == DeviceType.None) {
            setConnectionState(ConnectionState.WaitDevice);
            return;
        }
        // The link and its two handlers are built once; reconnect() and later connect() calls
        // reuse the same link object.
        if (deviceIO == null) {
            DeviceEventHandler stateHandler = new DeviceEventHandler(this, 1);
            if (deviceType == DeviceType.BluetoothLowEnergy) {
                deviceIO = new BleConnection(context, appConfig.getDeviceAddress(), stateHandler);
            } else {
                deviceIO = new DeviceConnection(context, deviceType, appConfig.getDeviceAddress(), appConfig, stateHandler);
            }
            deviceIO.setDataListener(new DeviceEventHandler(this, 0));
        }
        // close() sets this to end both loops; a new connect() clears it.
        stopped = false;
        // Each thread is started at most once per session; nothing here sets these fields back to
        // null.
        if (senderThread == null) {
            senderThread = new Thread(new DeviceIoLoop(this, 0), "session_sender");
            senderThread.start();
        }
        if (receiverThread == null) {
            receiverThread = new Thread(new DeviceIoLoop(this, 1), "session_receiver");
            receiverThread.start();
        }
        AppState.connectionMode = deviceType;
        deviceIO.connect();
    }

    public final void reconnect() {
        if (deviceIO != null) {
            deviceIO.close();
        }
        connect();
    }

    /** Picks chunk size, pause and write mode for the configured baud rate from the adapter's table. */
    public final void sendConfig(BaudRateTable table, AppConfig settings) {
        // A BLE session given no table falls back to the one kept in AppState; other types with no
        // table take the defaults below.
        if (table == null && deviceType == DeviceType.BluetoothLowEnergy) {
            table = AppState.baudTable;
        }
        AppConfig config = settings != null ? settings : appConfig;
        BaudRateTable.Entry entry = table != null ? table.find(config.getBaudRate()) : null;
        if (entry != null) {
            // Clamped to 1..512: a table value of 0 gives 1, 1024 gives 512.
            chunkSize = Math.max(1, Math.min(512, entry.chunkSize));
            chunkDelay = entry.delay;
            writeMode = entry.flush;
        } else {
            // Same values as the field initializers.
            chunkSize = 64;
            chunkDelay = 0;
            writeMode = true;
        }
    }

    /** Queues one block for the sender: a whole send job, or one DNC line labelled with its index. */
    public final void write(int label, byte[] data, boolean first, boolean last) {
        // A first block starts a new job, so it clears the abort, the pause and the input flags
        // left by the previous one. This is how a new job ends a pause.
        if (first) {
            abortRequested = false;
            ignoreIncoming = false;
            inputComplete = false;
            paused = false;
        }
        // Set before the block is queued, so it is already true when the sender takes the last
        // block.
        if (last) {
            inputComplete = true;
        }
        sendQueue.add(new SendBlock(data, label, last));
        // Tested under the sendGate lock, so a pause() between the test and the signal cannot be
        // undone by this write.
        synchronized (sendGate) {
            if (!paused) {
                sendGate.signal();
            }
        }
    }

    /** Aborts the send in progress and drops what is queued. */
    public final void stop() {
        // The abort flag is set before the gates open, so a woken sender already sees it.
        abortRequested = true;
        sendQueue.clear();
        sendGate.signal();
        // Both gates are opened, so a sender waiting on either one wakes.
        flowGate.signal();
    }

    /**
     * Holds the sender before its next block until resume(). The flow gate stays the machine's:
     * its XON does not end a pause, and resume() does not override its XOFF.
     */
    public final void pause() {
        // This is the same lock that write() and resume() take, so paused and the gate change
        // together.
        synchronized (sendGate) {
            paused = true;
            sendGate.block();
        }
    }

    public final void resume() {
        synchronized (sendGate) {
            paused = false;
            sendGate.signal();
        }
    }

    public final void disconnect() {
        if (deviceIO != null) {
            deviceIO.disconnect();
        }
    }

    /** Ends the session: stops both threads and closes the link. */
    public final void close() {
        // stopped is set before the gates open, so each thread woken below already sees it.
        stopped = true;
        sendQueue.clear();
        sendGate.signal();
        flowGate.signal();
        receiveGate.signal();
        // The timer is cancelled but, unlike in reset(), the field keeps its reference.
        if (identifyTimer != null) {
            identifyTimer.cancel();
        }
        disconnect();
        // The global is cleared only when it still points at this session.
        if (AppState.session == this) {
            AppState.session = null;
        }
    }

    public final void release() {
        close();
        synchronized (sessions) {
            sessions.remove(uuid);
        }
    }

    /** The link was lost: drop what was queued and open the flow again. */
    public final void reset() {
        // stopped and the threads are left alone, so the same loops serve the next connect.
        sendQueue.clear();
        receiveQueue.clear();
        abortRequested = false;
        ignoreIncoming = false;
        if (identifyTimer != null) {
            identifyTimer.cancel();
            identifyTimer = null;
        }
        // Opened so that an XOFF left over from the lost link cannot hold the next job.
        flowGate.signal();
        // Repeated resets notify Disconnected only once.
        if (connStatus != ConnectionState.Disconnected) {
            setConnectionState(ConnectionState.Disconnected);
        }
    }

    public final String getDeviceName() {
        return deviceIO != null ? deviceIO.getDeviceName() : "";
    }

    public final void setConnectionState(ConnectionState state) {
        // Only the screen-facing state changes here; connectionState is not touched.
        connStatus = state;
        connected = state == ConnectionState.Connected;
        AppState.connectionState = state;
        // Connected makes this the global session and sets Ready; Disconnected sets None; other
        // states leave sendState as it is.
        if (connected) {
            AppState.session = this;
            setSendState(SendState.Ready);
        } else if (state == ConnectionState.Disconnected) {
            setSendState(SendState.None);
        }
        // The listener hears every call, even a repeated state, unlike setSendState.
        listener.onStatusChanged(state);
    }

    public final void setLinkState(LinkState state) {
        listener.onLinkStateChanged(state);
    }

    public final void setSendState(SendState state) {
        // Only a change is passed to the listener.
        if (sendState != state) {
            sendState = state;
            listener.onModeChanged(state);
        }
    }
}
