// Stand-in for usb-serial-for-android (com.github.mik3y:usb-serial-for-android), a USB serial device
// driver the registry does not serve: the prober finds the attached devices of the standard USB
// serial class (CDC-ACM, see CdcAcmSerialDriver); vendor chips are not driven.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** One driver for each attached device that has a CDC data interface with bulk in/out endpoints. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            CdcAcmSerialDriver driver = CdcAcmSerialDriver.probe(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }
}
