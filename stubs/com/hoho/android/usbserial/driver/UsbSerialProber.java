// Stand-in for usb-serial-for-android (com.github.mik3y:usb-serial-for-android), which the
// registry does not serve: the prober knows no chip drivers, so it finds no adapter.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        return new ArrayList<>();
    }
}
