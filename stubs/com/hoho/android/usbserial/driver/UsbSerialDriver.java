// Stand-in for usb-serial-for-android (com.github.mik3y:usb-serial-for-android), a USB serial device
// driver the registry does not serve: only the members the app calls (CDC-ACM, see CdcAcmSerialDriver).
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
