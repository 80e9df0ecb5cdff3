/*
 * AlvaNiaRunnable runs one setup or refresh step for AlvaNiaActivity, chosen by the action code it
 * is built with. Action 1 is the main setup. It converts a stored numeric speed preference,
 * replaces the transfer controller and picks transferState from the configured connection type. It
 * then schedules DashboardTimerTask, wires the resolver and the buttons, and posts action 0 to
 * build the result list and action 2 to refresh it. Any other action code shows loading and
 * connects the existing controller with the chosen device type. All shared state (adapter,
 * transferController, transferState) lives on the activity, so action 1 must run before the
 * connecting branch can do anything.
 */
package app.transmit

import app.alvania.ui.CompareResultAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ActivityCallback
import com.dalnovio.nctrans.AlvaNiaActivity
import com.dalnovio.nctrans.R
import androidx.recyclerview.widget.DividerItemDecoration
import permissions.BluetoothPermissions
import androidx.preference.PreferenceManager
import device.control.ConnectionSession as TransmissionController
import model.DeviceType as DeviceConnectionType
import model.SendMode as TransmissionMode
import java.util.Timer

class AlvaNiaRunnable : Runnable {
    val activity: AlvaNiaActivity
    val action: Int

    constructor(activity: AlvaNiaActivity, action: Int) {
        this.activity = activity
        this.action = action
    }

    override fun run() {
        when (action) {
            0 -> {
                // The adapter is attached to rvMain before setData, so the data goes to the
                // adapter the list is already showing.
                activity.adapter = CompareResultAdapter(activity, activity)
                activity.rvMain.setAdapter(activity.adapter)
                activity.rvMain.layoutManager = LinearLayoutManager(activity)
                // Orientation 1 equals DividerItemDecoration.VERTICAL, which puts a divider
                // between rows of the vertical LinearLayoutManager.
                activity.rvMain.addItemDecoration(DividerItemDecoration(activity, 1))
                activity.adapter.setData(activity.compareItems)
            }

            1 -> {
                val t = PreferenceManager.getDefaultSharedPreferences(activity)
                val key = activity.getString(R.string.transmission_speed)
                var value = "transmission_speed_stable"
                // Named values such as "transmission_speed_stable" parse to null and are left
                // alone. Only a numeric string is rewritten: "95" becomes full, "80" becomes
                // standard, and any other number, e.g. "50", becomes stable.
                val speed = t.getString(key, "transmission_speed_stable")!!.toIntOrNull()

                // Replaces a stored numeric speed with its named setting.
                if (speed != null) {
                    val editor = t.edit()
                    if (speed == 95) {
                        value = "transmission_speed_full"
                    } else if (speed == 80) {
                        value = "transmission_speed_standard"
                    }
                    editor.putString(activity.getString(R.string.transmission_speed), value)
                    // commit writes synchronously, so the converted name is stored before the
                    // controller below is created.
                    editor.commit()
                }

                // The previous controller is released before its reference is dropped, so running
                // setup again does not leave the old one behind.
                activity.transferController?.release()
                activity.transferController = null

                activity.transferController = TransmissionController(activity, TransmissionMode.Receiving, activity.connectionHelper)

                // The labelled run lets a missing permission or an unlisted connection type skip
                // only the timer. The resolver and button wiring below still happens.
                run setup@{
                    when (activity.configs.connectionType) {
                        100 -> activity.transferState = DeviceConnectionType.USBToRS232
                        101, 103 -> {
                            // Without Bluetooth permission, transferState keeps its previous value
                            // and no timer is scheduled.
                            if (!BluetoothPermissions.hasPermissions(activity)) return@setup
                            val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                            // Only DEVICE_TYPE_LE maps to BluetoothLowEnergy. Classic, dual-mode
                            // and unknown devices all map to BluetoothClassic.
                            activity.transferState = if (adapter.getRemoteDevice(activity.configs.deviceAddress).type == BluetoothDevice.DEVICE_TYPE_LE) DeviceConnectionType.BluetoothLowEnergy else DeviceConnectionType.BluetoothClassic
                        }
                        else -> return@setup
                    }

                    // The task runs once, 600 ms later, on the Timer's own thread rather than the
                    // UI thread.
                    Timer().schedule(DashboardTimerTask(activity, 1), 600)
                }

                activity.resolver.listener = ReceiveCallbackAdapter(activity, 0)
                // Each output line reaches the UI thread through TaskDispatcher action 9.
                activity.resolver.output = { line: String -> activity.runOnUiThread(app.dispatch.TaskDispatcher(activity, 9, line)) }

                activity.findViewById<Button>(R.id.btn_retry).setOnClickListener(AlvaNiaClickListener(activity, 0))
                activity.findViewById<Button>(R.id.btn_close).setOnClickListener(AlvaNiaClickListener(activity, 1))
                activity.findViewById<Button>(R.id.btn_solve_crc_discrepancy).setOnClickListener(AlvaNiaClickListener(activity, 2))
                activity.findViewById<Button>(R.id.btn_open_file).setOnClickListener(AlvaNiaClickListener(activity, 3))

                // Action 0 builds the list and its adapter before action 2 refreshes it, so this
                // order must be kept.
                activity.runOnUiThread(AlvaNiaRunnable(activity, 0))
                activity.runOnUiThread(AlvaNiaRunnable(activity, 2))
            }

            2 -> {
                activity.refreshResults()
            }

            else -> {
                activity.updateDeviceStatus(false, false)
                activity.dashboard.showLoading = true
                activity.dashboard.showLoading = true

                // This branch connects only when action 1 has created a controller. Otherwise it
                // just marks the status and shows loading.
                activity.transferController?.let {
                    // The mapping depends on the declaration order of DeviceConnectionType:
                    // ordinal 0 is USB, 1 and 2 are Bluetooth, 3 is other. Reordering that enum
                    // changes the icons shown.
                    activity.dashboard.deviceTypeIcon = when (activity.transferState.ordinal) {
                        0 -> R.drawable.ic_dev_usb
                        1, 2 -> R.drawable.ic_dev_bluetooth
                        3 -> R.drawable.ic_dev_other
                        else -> throw NoWhenBranchMatchedException()
                    }

                    activity.dashboard.deviceName = activity.configs.deviceName
                    // The device type is set before connect so the controller connects using it.
                    it.setDeviceType(activity.transferState)
                    it.connect()
                }
            }
        }
    }
}
