/*
 * Runs as a TimerTask on a USB serial DeviceConnection in one of two modes chosen by kind. Kind 0
 * closes the connection and calls retry(); any other kind reopens the port. Reopening closes the
 * old session, marks it Connecting and converts the AppConfig data bits, parity and stop bits into
 * UsbSerialPort constants. It then opens the driver's first port through the UsbManager, starts a
 * ReadLoop reader thread and reports Connected. In this mode settings holds the AppConfig, output
 * the UsbSerialDriver and device the UsbManager.
 */
package app.bluetooth;

import kotlin.NoWhenBranchMatchedException;

import config.AppConfig;
import app.common.ReadLoop;

import model.ConnectionState;
import model.FlowControl;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.TimerTask;

import checks.NullChecks;

public final class PortOpenTask extends TimerTask {

    public final DeviceConnection connection;
    public final int kind;

    public PortOpenTask(DeviceConnection deviceConnection, int kind) {
        this.kind = kind;
        this.connection = deviceConnection;
    }

    @Override public final void run() {
        switch(kind){
            case 0: {
                DeviceConnection deviceConnection = this.connection;
                deviceConnection.close();
                deviceConnection.retry();
                return;
            }
            default: {
                DeviceConnection deviceConnection = this.connection;
                deviceConnection.close();
                deviceConnection.setState(ConnectionState.Connecting);
                deviceConnection.closing = false;

                AppConfig appConfig = (AppConfig) deviceConnection.settings;
                int configuredDataBits = appConfig.getDataBits();
                // Values other than 6, 7 or 8 fall back to 7 data bits
                int dataBits = 6;
                if (configuredDataBits != 6) {
                    dataBits = 7;
                    if (configuredDataBits == 8) {
                        dataBits = 8;
                    }
                }
                // Parity is picked by enum position: 0 none, 1 odd, 2 even; any other position
                // throws before the port is touched.
                int parityOrdinal = appConfig.getParity().ordinal();
                int parity;
                if (parityOrdinal == 0) {
                    parity = UsbSerialPort.PARITY_NONE;
                } else if (parityOrdinal == 1) {
                    parity = UsbSerialPort.PARITY_ODD;
                } else if (parityOrdinal == 2) {
                    parity = UsbSerialPort.PARITY_EVEN;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // A stop-bits value of 1 gives one stop bit; every other value, 0 included, gives
                // two.
                int stopBits = appConfig.getStopBits() == 1 ? UsbSerialPort.STOPBITS_1 : UsbSerialPort.STOPBITS_2;
                int baudRate = appConfig.getBaudRate();
                try {
                    UsbSerialDriver usbSerialDriver = (UsbSerialDriver) deviceConnection.output;
                    NullChecks.checkNotNull(usbSerialDriver);
                    // Only the driver's first port is used; an empty port list throws and lands in
                    // the catch.
                    UsbSerialPort usbSerialPort = usbSerialDriver.getPorts().get(0);
                    UsbManager usbManager = (UsbManager) deviceConnection.device;
                    NullChecks.checkNotNull(usbManager);
                    UsbSerialDriver usbSerialDriver2 = (UsbSerialDriver) deviceConnection.output;
                    NullChecks.checkNotNull(usbSerialDriver2);
                    UsbDeviceConnection usbConnection = usbManager.openDevice(usbSerialDriver2.getDevice());
                    deviceConnection.usbConnection = usbConnection;
                    // A null from openDevice sets Disconnected without calling close().
                    if (usbConnection == null) {
                        deviceConnection.setState(ConnectionState.Disconnected);
                    } else {
                        usbSerialPort.open(usbConnection);
                        // Line settings are applied only after open(), since the port must be open
                        // to take them.
                        usbSerialPort.setParameters(baudRate, dataBits, stopBits, parity);
                        deviceConnection.channel = usbSerialPort;
                        // The reader thread starts before Connected is reported.
                        Thread thread = new Thread(new ReadLoop(2, deviceConnection));
                        deviceConnection.readerThread = thread;
                        thread.start();
                        deviceConnection.setState(ConnectionState.Connected);
                        FlowControl flowControl = appConfig.getFlowControl();
                        FlowControl flowControl2 = FlowControl.CTSRTSXONXOFF;
                        // RTS is raised only for CTSRTSXONXOFF flow control, after Connected is
                        // already set.
                        if (flowControl == flowControl2 || appConfig.getFlowControl() == flowControl2) {
                            usbSerialPort.setRTS(true);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening or configuring closes the connection; no state
                    // is set here.
                    deviceConnection.close();
                }
                return;
            }
        }
    }
}
