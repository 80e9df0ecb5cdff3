/*
 * Carries serial bytes over either Bluetooth classic or a USB serial adapter, chosen by the
 * DeviceType given to the constructor. The constructor resolves the device and registers an
 * EventReceiver, for USB permission and attach/detach broadcasts or for Bluetooth ACL disconnects,
 * which stays registered until disconnect(). connect() opens USB on the caller's thread through
 * connect(false), and Bluetooth in a BluetoothConnectJob on the IO dispatcher. write() routes by
 * the type of channel, and close() raises closing first so the ReadLoop thread stops without
 * reporting an error.
 */
package app.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import app.events.EventReceiver;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import config.AppConfig;

import device.control.DeviceEventHandler;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import model.ConnectionState;
import model.DeviceType;

/**
 * Serial transport over Bluetooth classic (RFCOMM SPP: device is the BluetoothDevice, channel the
 * socket, output its stream, settings the device name) or a USB serial adapter (device is the
 * UsbManager, output the driver, channel the port, settings the AppConfig).
 */
public final class DeviceConnection implements DeviceLink {
    public final Context context;
    public final DeviceType type;
    /**
     * The BluetoothAdapter, or null for USB.
     */
    public final Object adapter;
    public final Object device;
    public Object channel;
    public InputStream inputStream;
    public Object output;
    public Object settings;
    public ConnectionState state = ConnectionState.None;
    /**
     * Volatile because the ReadLoop thread polls it while other threads call close().
     */
    public volatile boolean closing;
    public Thread readerThread;
    public UsbDeviceConnection usbConnection;
    public DeviceEventHandler handler;
    private final Function1 stateListener;
    private final EventReceiver receiver;

    public DeviceConnection(Context context, DeviceType type, String address, AppConfig config, Function1 stateListener) {
        this.context = context;
        this.type = type;
        this.stateListener = stateListener;
        IntentFilter filter = new IntentFilter();
        if (type == DeviceType.USBToRS232) {
            this.adapter = null;
            this.device = context.getSystemService(Context.USB_SERVICE);
            this.settings = config;
            this.receiver = new EventReceiver(2, this);
            // The same action string that connect(boolean) puts in its permission PendingIntent,
            // so the grant comes back to this receiver.
            filter.addAction(context.getPackageName() + ".USB_PERMISSION");
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        } else {
            BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            this.adapter = bluetoothAdapter;
            this.device = bluetoothAdapter.getRemoteDevice(address);
            this.settings = "";
            this.receiver = new EventReceiver(1, this);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        }
        // RECEIVER_NOT_EXPORTED is passed only from API 33, where that flag exists.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public final void connect() {
        if (type == DeviceType.USBToRS232) {
            connect(false);
        } else {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new BluetoothConnectJob(this, null));
        }
    }

    /** USB: opens the first serial adapter, asking for the USB permission first unless it was just granted. */
    public final void connect(boolean granted) {
        UsbManager usbManager = (UsbManager) device;
        // With no supported adapter attached, the connection is reported Disconnected at once.
        List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
        if (drivers.isEmpty()) {
            setState(ConnectionState.Disconnected);
            return;
        }
        // Only the first driver found is used, and it is kept in output.
        UsbSerialDriver driver = drivers.get(0);
        output = driver;
        // granted true skips the permission check; false asks the system whenever the device lacks
        // permission.
        if (!granted && !usbManager.hasPermission(driver.getDevice())) {
            setState(ConnectionState.WaitDevice);
            Intent intent = new Intent(context.getPackageName() + ".USB_PERMISSION").setPackage(context.getPackageName());
            // The PendingIntent is mutable so the system can add the device and grant extras to
            // the broadcast.
            usbManager.requestPermission(driver.getDevice(), PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
            return;
        }
        // The port is opened by a PortOpenTask on a new timer thread with no delay, off the
        // caller's thread.
        new Timer("open_usb_to_rs232").schedule(new PortOpenTask(this, 1), 0L);
    }

    /**
     * Starts the USB path again from the permission check.
     */
    public final void retry() {
        connect(false);
    }

    @Override
    public final void write(byte[] data, boolean flush) {
        try {
            // USB writes time out after 1000 ms, and flush plays no part for USB.
            if (channel instanceof UsbSerialPort) {
                ((UsbSerialPort) channel).write(data, 1000);
            } else if (channel instanceof BluetoothSocket) {
                BufferedOutputStream stream = (BufferedOutputStream) output;
                stream.write(data);
                // Bluetooth bytes stay in the buffered stream until a write passes flush true.
                if (flush) {
                    stream.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any write error ends the link through close().
            close();
        }
    }

    /** Ends the link; a link that was up is reported Disconnected. */
    @Override
    public final void close() {
        // Set before the channel is closed, so the reader thread treats the resulting read error
        // as expected and does not close again.
        closing = true;
        try {
            if (channel instanceof BluetoothSocket) {
                ((BluetoothSocket) channel).close();
            } else if (channel instanceof UsbSerialPort) {
                ((UsbSerialPort) channel).close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        channel = null;
        if (usbConnection != null) {
            usbConnection.close();
            usbConnection = null;
        }
        readerThread = null;
        // Connected or Disconnecting becomes Disconnected; other states such as WaitDevice are
        // kept.
        if (state == ConnectionState.Connected || state == ConnectionState.Disconnecting) {
            setState(ConnectionState.Disconnected);
        }
    }

    @Override
    public final void disconnect() {
        close();
        try {
            // The receiver is unregistered only here, so after close() alone it still gets attach
            // and disconnect broadcasts; a second disconnect() finds it gone, and the
            // IllegalArgumentException is ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    /**
     * Synchronized because state is also set from the reader thread through close(); the listener
     * runs only on a real change.
     */
    public final synchronized void setState(ConnectionState newState) {
        if (state != newState) {
            state = newState;
            stateListener.invoke(newState);
        }
    }

    @Override
    public final DeviceType getDeviceType() {
        return type;
    }

    @Override
    public final String getDeviceName() {
        // Bluetooth keeps the device name in settings (empty from the constructor); USB holds an
        // AppConfig there and reports "USB".
        return settings instanceof String ? (String) settings : "USB";
    }

    @Override
    public final void setDataListener(DeviceEventHandler listener) {
        handler = listener;
    }

    @Override
    public final void removeDataListener(DeviceEventHandler listener) {
        if (handler == listener) {
            handler = null;
        }
    }
}
