/*
 * Runs one Bluetooth classic connection attempt for a DeviceConnection as a coroutine body. f
 * builds a fresh job through create and runs invokeSuspend. invokeSuspend checks permissions, then
 * opens an RFCOMM socket and puts buffered streams on the connection. It then starts a ReadLoop
 * reader thread and moves the state from Connecting to Connected, or to Disconnected on any
 * exception.
 */
package app.bluetooth;

import kotlinx.coroutines.CoroutineScope;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.ResultKt;

import app.common.ReadLoop;

import model.ConnectionState;

import kotlin.Unit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import tasks.SuspendTask;

import kotlin.coroutines.Continuation;

import r4.p_2;

import checks.NullChecks;

public final class BluetoothConnectJob extends SuspendTask implements p_2 {

    public final DeviceConnection connection;

    public BluetoothConnectJob(DeviceConnection connection, Continuation continuation) {
        super(2, continuation);
        this.connection = connection;
    }

    @Override // r4.p_2
    public final Object f(Object scope, Object continuation) {
        // Each call creates a new job for the same connection and runs it at once; the scope is
        // handed to create, which ignores it.
        return ((BluetoothConnectJob) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Only the connection is carried over; the value argument is not used.
        return new BluetoothConnectJob(this.connection, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int sdkInt = Build.VERSION.SDK_INT;
        DeviceConnection deviceConnection = this.connection;
        // Starts as granted; on API 31 and later a denial of either BLUETOOTH_CONNECT or
        // BLUETOOTH_SCAN clears it to 0.
        int granted = 1;
        if (sdkInt >= 31) {

            Context context = deviceConnection.context;
            if (context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED || context.checkSelfPermission("android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                granted = 0;
            }
        } else {
            // Below API 31 no permission is checked, so granted stays 1.
            deviceConnection.getClass();

        }

        // A call made while the connection is already Connecting returns without touching it, as
        // do calls without permission or without a device.
        if (granted != 0 && (deviceConnection.device != null) && deviceConnection.state != ConnectionState.Connecting) {
            // Any earlier session is torn down first; closing is cleared only after close()
            // returns.
            deviceConnection.close();
            deviceConnection.closing = false;
            deviceConnection.setState(ConnectionState.Connecting);
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) deviceConnection.adapter;
            // An ongoing discovery scan slows down an RFCOMM connect, so it is cancelled first.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            try {

                BluetoothDevice device = (BluetoothDevice) deviceConnection.device;
                NullChecks.checkNotNull(device);
                // A null socket is turned into an exception so the catch block handles it like any
                // other failure.
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                if (socket == null) {
                    throw new Exception("socket not created");
                }
                // Stored before the blocking connect(), so the connection already holds the socket
                // if connect() throws and close() runs.
                deviceConnection.channel = socket;
                socket.connect();
                InputStream inputStream = socket.getInputStream();
                NullChecks.checkNotNullExpressionValue("getInputStream(...)", inputStream);
                // A stream that is already buffered is reused; otherwise it is wrapped with a
                // 20-byte buffer, and the output with a 10-byte buffer.
                deviceConnection.inputStream = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 20);
                OutputStream outputStream = socket.getOutputStream();
                NullChecks.checkNotNullExpressionValue("getOutputStream(...)", outputStream);
                deviceConnection.output = outputStream instanceof BufferedOutputStream ? (BufferedOutputStream) outputStream : new BufferedOutputStream(outputStream, 10);
                BluetoothDevice device2 = (BluetoothDevice) deviceConnection.device;
                NullChecks.checkNotNull(device2);
                String name = device2.getName();
                NullChecks.checkNotNullParameter("<set-?>", name);
                deviceConnection.settings = name;
                // Reading is already running by the time Connected is reported.
                Thread thread = new Thread(new ReadLoop(1, deviceConnection));
                deviceConnection.readerThread = thread;
                thread.start();
                deviceConnection.setState(ConnectionState.Connected);
            } catch (Exception e) {
                // Failure in socket creation, connect or stream setup ends as Disconnected, and
                // then close() runs.
                e.printStackTrace();
                deviceConnection.setState(ConnectionState.Disconnected);
                deviceConnection.close();
            }
        }
        return Unit.INSTANCE;
    }
}
