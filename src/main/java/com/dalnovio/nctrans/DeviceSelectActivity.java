package com.dalnovio.nctrans;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.alvania.ui.ResultAdapter;
import app.events.EventReceiver;
import app.transmit.DeviceSelectRefreshTask;
import app.transmit.TransmitPayload;
import host.ContextHost;

/**
 * Lists the USB adapter, the bonded Bluetooth classic and LE devices and the LE devices a scan
 * finds; a tapped device is returned with result code 0 (EXTRA_TYPE, EXTRA_NAME, EXTRA_DATA).
 */
public final class DeviceSelectActivity extends AppCompatActivity implements ContextHost {
    /**
     * Set true in onCreate and false in onDestroy. It is static, so every instance of this
     * activity shares it.
     */
    public static boolean active;
    /** Row id to the payload returned when that row is tapped. */
    public final LinkedHashMap<Integer, TransmitPayload> payloads = new LinkedHashMap<>();
    /** LE addresses already listed, bonded or scanned. */
    public final Set<String> knownAddresses = new LinkedHashSet<>();
    public ResultAdapter viewAdapter;
    public RecyclerView recyclerView;
    public BluetoothAdapter btAdp;
    // Each kind of row counts in its own range, so ids never clash in payloads.
    public int usbId = 0;
    public int classicId = 1000;
    public int bleId = 2000;
    public int deviceCounter = 3000;
    public final int usbSectionId = 1;
    public final int classicSectionId = 2;
    public final int bleSectionId = 3;
    /** Index of the section scan results go under; -1 puts them at the end, the LE section. */
    public int selectedSection = -1;
    private boolean scanning;
    private EventReceiver scanReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        setTitle(R.string.device_select_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.device_list);
        btAdp = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        active = true;
        // The first refresh runs on its own thread once both permissions are held. Otherwise it
        // waits for onRequestPermissionsResult.
        if (hasPermissions()) {
            new Thread(new DeviceSelectRefreshTask(this, 0)).start();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1 is never checked in the result callback, which only checks the
            // permissions again.
            requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permissions the list stays empty.
        if (hasPermissions()) {
            new Thread(new DeviceSelectRefreshTask(this, 0)).start();
        }
    }

    public boolean hasPermissions() {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31. Below
        // that they count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        return checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0
                && checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Starts a Bluetooth scan; found LE devices are added by EventReceiver kind 5. */
    public synchronized void updateList() {
        // While Bluetooth is off or absent, nothing happens and scanning keeps its value.
        if (btAdp == null || !btAdp.isEnabled()) {
            return;
        }
        // The receiver is registered once and kept until onDestroy. Later calls only restart
        // discovery.
        if (scanReceiver == null) {
            scanReceiver = new EventReceiver(5, this);
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(scanReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(scanReceiver, filter);
            }
        }
        // startDiscovery returns false when discovery cannot start, so isScanning then reports
        // false.
        scanning = btAdp.startDiscovery();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        active = false;
        scanning = false;
        // Locked like updateList, so the receiver is not unregistered while updateList is
        // registering it.
        synchronized (this) {
            if (scanReceiver != null) {
                unregisterReceiver(scanReceiver);
                scanReceiver = null;
            }
        }
        // From API 31, cancelDiscovery needs BLUETOOTH_SCAN and throws SecurityException without
        // it.
        if (btAdp != null && hasPermissions()) {
            btAdp.cancelDiscovery();
        }
        super.onDestroy();
    }
}
