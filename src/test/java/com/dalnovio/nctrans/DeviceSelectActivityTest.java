/*
 * Walks a Bluetooth device choice from the send screen through DeviceSelectActivity and back. The
 * test enables the Bluetooth adapter, makes one classic device bonded at a fixed address and
 * stores that address in the saved device set. It then opens SendCodeActivity, picks the
 * change-device item from its control menu, runs the started DeviceSelectActivity and clicks the
 * device's row. The returned intent goes back to the send screen, where AppConfig must read the
 * saved choice.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectActivityTest {
    static final String ADDRESS = "00:11:22:AA:BB:CC";

    /** A bonded classic device chosen in the settings' device list is offered, returned as 161, saved and shown. */
    @Test public void bondedClassicDeviceChosenFromTheSendScreenIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("RS232-BT");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        // Stores the device's address under the prefs_devices key before either screen opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putStringSet(app.getString(R.string.prefs_devices), new HashSet<>(Collections.singletonList(ADDRESS))).commit();

        SendCodeActivity send = Robolectric.buildActivity(SendCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.btn_ctrl_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SendCodeActivityTest.clickRow(ShadowDialog.getLatestDialog(), send.getString(R.string.send_menu_change_device));
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceSelectActivity.class.getName(), asked.getComponent().getClassName());

        DeviceSelectActivity select = Robolectric.buildActivity(DeviceSelectActivity.class, asked).setup().get();
        // The row label is the device name followed by its address in parentheses. Waiting lets
        // the list fill in if it is populated after setup returns.
        SendCodeActivityTest.waitFor(() -> SendCodeActivityTest.find(select.recyclerView, "RS232-BT (" + ADDRESS + ")") != null);
        assertNotNull(SendCodeActivityTest.find(select.recyclerView, "USB"));
        View row = SendCodeActivityTest.find(select.recyclerView, "RS232-BT (" + ADDRESS + ")");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowActivity shadow = shadowOf(select);
        assertTrue(select.isFinishing());
        Intent result = shadow.getResultIntent();
        // The result carries type 161 as a long extra, together with the device's name and
        // address.
        assertEquals(161L, result.getLongExtra("EXTRA_TYPE", 0));
        assertEquals("RS232-BT", result.getStringExtra("EXTRA_NAME"));
        assertEquals(ADDRESS, result.getStringExtra("EXTRA_DATA"));

        shadowOf(send).receiveResult(asked, shadow.getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig config = new AppConfig(send);
        // After the result is received, the saved connection type reads 101, not the 161 carried
        // by the intent.
        assertEquals(101, config.connectionType());
        assertEquals(ADDRESS, config.address());
        assertEquals("RS232-BT", config.name());
        assertNotNull(SendCodeActivityTest.find(send.dashboard, "RS232-BT"));
    }
}
