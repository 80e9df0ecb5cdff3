/*
 * Drives the send screen's setup and connection through numbered steps. Step 0 shows a progress
 * dialog and keeps it in `activity.connection`, so steps 1, 6, 7 and any unlisted step can dismiss
 * it. Step 2 wires the listeners, posts the font (5) and file-list (4) steps to the UI thread, and
 * replaces the sender with a new Sending session. It also derives `transmitStatus` from the saved
 * connection type. When a type is found, a timer starts `SelectDeviceTimerTask` after 600 ms. Step
 * 3 shows the device on the dashboard and connects.
 */
package app.transmit

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.widget.Button
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.SpacingDecoration
import app.alvania.ui.SendFileAdapter
import auth.session.AuthSession
import com.dalnovio.nctrans.R
import com.dalnovio.nctrans.SendCodeActivity
import model.DeviceType as DeviceConnectionType
import model.SendMode as TransmissionMode
import device.control.ConnectionSession as TransmissionController
import dialogs.ProgressDialog
import permissions.BluetoothPermissions
import java.util.Timer

class SendCodeInitTask(val activity: SendCodeActivity, val step: Int) : Runnable {
    override fun run() {
        when (step) {
            1 -> {
                activity.connection?.dismiss()
            }
            0 -> activity.run { // showIndeterminateProgressDialog
                with(ProgressDialog(activity)) {
                    connection = this
                    setMessageRes(R.string.please_wait)
                    show()
                }
            }
            2 -> { init(); }
            4 -> { // setupFileList()
                activity.fileAdapter = SendFileAdapter(activity, false)
                activity.rvFileList.setAdapter(activity.fileAdapter)
                activity.rvFileList.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
                activity.rvFileList.addItemDecoration(SpacingDecoration(5))
                activity.fileAdapter?.listener = activity
            }
            5 -> { // applyFontSize()
                activity.setDeviceStatus(false, true)
                // The preference holds an index into this array. The default "2" gives 15f and "4"
                // gives 25f, so the stored value must be an integer string from 0 to 4.
                val sizes = arrayOf(10f, 13f, 15f, 20f, 25f)
                val value = PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(R.string.default_font_size_key), "2")
                activity.textCodeView.setTextSize(sizes[value?.toInt() ?: 2])
            }
            3 -> { // updateReadyStatus()
                activity.setDeviceStatus(false, false)
                activity.dashboard.setShowLoading(true)
                // With no sender, only the status and loading indicator change, and no connection
                // is attempted.
                activity.sender?.let { dm ->
                    activity.dashboard.setDeviceTypeIcon(
                        when (activity.transmitStatus.ordinal) {
                            0 -> R.drawable.ic_usb
                            1, 2 -> R.drawable.ic_bluetooth
                            3 -> R.drawable.ic_device
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                    activity.dashboard.setDeviceName(activity.configs.name())
                    // The type is set before `connect()`, which runs after it.
                    dm.setDeviceType(activity.transmitStatus)
                    dm.connect()
                }
            }
            6 -> {
                activity.connection?.dismiss()
            }
            7 -> {
                activity.connection?.dismiss()
            }
            else -> activity.connection?.dismiss()
        }
    }
    private fun init() {
        AuthSession(activity)
        // The font size is applied on the UI thread.
        activity.runOnUiThread(SendCodeInitTask(activity, 5))
        activity.controls.setOnControlClickListener(SendMenuAction(activity, 0))
        activity.controls.setOnCloseClickListener(SendMenuAction(activity, 1))
        activity.controls.setOnDocumentClickListener(SendMenuAction(activity, 2))
        activity.dashboard.setOnDetailClickListener(SendMenuAction(activity, 3))
        activity.findViewById<Button>(R.id.btn_select_device)?.setOnClickListener(SendCodeClickListener(activity, 0))
        activity.findViewById<Button>(R.id.btn_choose_space)?.setOnClickListener(SendCodeClickListener(activity, 1))
        activity.findViewById<Button>(R.id.btn_send)?.setOnClickListener(SendCodeClickListener(activity, 2))
        activity.findViewById<Button>(R.id.btn_transfer)?.setOnClickListener(SendCodeClickListener(activity, 3))
        // The horizontal file list is set up only when the screen is not in single-file mode.
        if (!activity.singleFileMode) activity.runOnUiThread(SendCodeInitTask(activity, 4))
        activity.onNewIntent(activity.intent)
        // Any previous session is released before a new Sending session takes its place.
        activity.sender?.release()
        activity.sender = null
        activity.sender = TransmissionController(activity, TransmissionMode.Sending, activity.deviceListener)
        // Code 100 means USB; 101 and 103 are Bluetooth. For Bluetooth, the type reported by the
        // device wins, and only an unknown type falls back to the code: 101 gives classic, 103
        // gives low energy. Any other code returns without starting the timer.
        when (activity.configs.connectionType()) {
            100 -> activity.transmitStatus = DeviceConnectionType.USBToRS232
            101, 103 -> {
                // Without Bluetooth permission, `transmitStatus` is left as it was and no timer is
                // scheduled.
                if (BluetoothPermissions.isGranted(activity)) {
                    val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE)
                            as BluetoothManager).adapter
                    activity.transmitStatus = when (adapter.getRemoteDevice(
                        activity.configs.address()).type) {
                        BluetoothDevice.DEVICE_TYPE_LE -> DeviceConnectionType.BluetoothLowEnergy
                        BluetoothDevice.DEVICE_TYPE_CLASSIC -> DeviceConnectionType.BluetoothClassic
                        BluetoothDevice.DEVICE_TYPE_UNKNOWN -> when (activity.configs.connectionType()) {
                            101 -> DeviceConnectionType.BluetoothClassic
                            103 -> DeviceConnectionType.BluetoothLowEnergy
                            else -> DeviceConnectionType.None
                        }
                        else -> DeviceConnectionType.BluetoothClassic
                    }
                } else return
            }
            else -> return
        }
        // Reached only after `transmitStatus` has been set; the task runs 600 ms later on the
        // `Timer`'s own thread.
        Timer().schedule(SelectDeviceTimerTask(activity, 1), 600)
    }
}
