/*
 * setupReceive prepares ReceiveCodeActivity for receiving. It creates the DriverHolder session,
 * wires resolver callbacks and menu and button listeners, and posts the initial UI updates. It
 * then replaces the transfer controller and derives transferState from the AppConfig connection
 * type. When that type is handled, it schedules ReceiveTimerTask after 600 ms. An unknown
 * Bluetooth device type falls back to the configured kind, where AlvaNiaRunnable would choose
 * Classic.
 */
package app.transmit

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.widget.Button
import android.widget.ImageButton
import auth.session.AuthSession
import com.dalnovio.nctrans.R
import com.dalnovio.nctrans.ReceiveCodeActivity
import config.AppConfig
import app.driver.DriverHolder
import permissions.BluetoothPermissions
import app.dispatch.TaskDispatcher
import tasks.StatelessRunnable
import device.control.ConnectionSession as TransmissionController
import model.DeviceType as DeviceConnectionType
import model.SendMode as TransmissionMode
import java.util.Timer

fun ReceiveCodeActivity.setupReceive() {
    // The session must exist before its foldStack is read with !! below.
    transferSession = DriverHolder(this)

    val p = AppConfig(this)

    resolver.listener = ReceiveCallbackAdapter(this, 1)
    resolver.output = ReceiveCodeCallback(this, 3)
    state = AuthSession(this).mode
    controls.setOnControlClickListener(ReceiveCodeMenuAction(this, 0))
    controls.setOnCloseClickListener(ReceiveCodeMenuAction(this, 1))
    controls.setOnDocumentClickListener(ReceiveCodeMenuAction(this, 2))
    dashboard.setOnDetailClickListener(ReceiveCodeMenuAction(this, 3))

    findViewById<Button>(R.id.btn_retry).apply {
        setOnClickListener(ReceiveCodeClickListener(this@setupReceive, 0))
    }
    findViewById<Button>(R.id.btn_close).apply {
        setOnClickListener(ReceiveCodeClickListener(this@setupReceive, 1))
    }
    findViewById<Button>(R.id.btn_solve_crc_discrepancy).apply {
        setOnClickListener(ReceiveCodeClickListener(this@setupReceive, 2))
    }
    findViewById<Button>(R.id.btn_add_rows).apply {
        setOnClickListener(ReceiveCodeClickListener(this@setupReceive, 3))
    }

    findViewById<ImageButton>(R.id.imbBtn_edit_mode).apply {
        setOnClickListener(ReceiveCodeClickListener(this@setupReceive, 4))
    }
    runOnUiThread(StatelessRunnable(2))
    // In simple mode, ReceiveViewUpdater action 0 is not posted.
    if (!simpleMode) {
        runOnUiThread(ReceiveViewUpdater(this, 0))
    }
    val items = transferSession!!.foldStack
    runOnUiThread(TaskDispatcher(items, 24, this))

    // The old controller is released before a new one takes the shared refreshRunnable.
    transferController?.release()
    transferController = null
    transferController = TransmissionController(this, TransmissionMode.Receiving, refreshRunnable)

    // Connection type 100 maps to USBToRS232, while 101 and 103 are resolved through Bluetooth.
    // Any other value returns without setting transferState or starting the timer, but the
    // listeners set above stay in place.
    when (p.connectionType) {
        100 -> transferState = DeviceConnectionType.USBToRS232
        101, 103 -> {
            // Without Bluetooth permission the function returns early, so transferState is
            // unchanged and no timer is scheduled.
            if (!BluetoothPermissions.hasPermissions(this@setupReceive)) return

            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val adapter = bluetoothManager.getAdapter()

            val device = adapter.getRemoteDevice(p.deviceAddress)
            transferState = when (device.type) {
                // An unknown device type falls back to the configured connection kind.
                BluetoothDevice.DEVICE_TYPE_UNKNOWN -> when (p.connectionType) {
                    101 -> DeviceConnectionType.BluetoothClassic
                    103 -> DeviceConnectionType.BluetoothLowEnergy
                    else -> DeviceConnectionType.None
                }
                BluetoothDevice.DEVICE_TYPE_LE -> DeviceConnectionType.BluetoothLowEnergy
                else -> DeviceConnectionType.BluetoothClassic
            }
        }
        else -> return
    }

    // The task runs once, 600 ms later, on the Timer's background thread.
    ReceiveTimerTask(this, 1).let { task ->
        Timer().schedule(task, 600)
    }
}
