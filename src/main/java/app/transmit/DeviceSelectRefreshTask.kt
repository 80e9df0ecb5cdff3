/*
 * Builds the grouped device list shown for picking a transmit target, and also prepares the list
 * view that will show it. Step 0 first posts step 1 to the UI thread, where the adapter, layout
 * manager and decoration are set up. If permissions are held, it then builds an ordered map of
 * sections: USB always, plus classic and low-energy Bluetooth when the adapter is on. Each entry
 * gets an id from the activity's counters and a matching payload in `activity.payloads`. The map
 * is finally handed to a `TaskDispatcher` on the UI thread.
 */
package app.transmit

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.alvania.ui.ResultAdapter
import app.dispatch.TaskDispatcher
import app.scan.SpacingDecoration
import com.dalnovio.nctrans.DeviceSelectActivity
import com.dalnovio.nctrans.R
import model.DeviceType as DeviceConnectionType
import device.DeviceEntry
import device.DeviceSection
import permissions.BluetoothPermissions

class DeviceSelectRefreshTask(val activity: DeviceSelectActivity, val step: Int): Runnable {
    override fun run() { when (step) {
        0 -> {
            // Posted before the `TaskDispatcher` at the end, so whichever thread this runs on, the
            // adapter exists when the sections are delivered.
            activity.runOnUiThread(DeviceSelectRefreshTask(activity, 1))
            // Without permissions no sections are built or dispatched, so only the empty adapter
            // from step 1 is shown.
            if (activity.hasPermissions())
            {
                val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                // Insertion order fixes the section order: USB, then classic, then low energy.
                val sections = LinkedHashMap<DeviceSection, List<DeviceEntry>>()
                // Every refresh takes a fresh id for each entry, and payloads maps that id to
                // what gets transmitted.
                activity.run { ++usbId }
                // The USB section is added whether or not Bluetooth is on.
                sections.put(DeviceSection(activity.usbSectionId, "USB", false, null), listOf(DeviceEntry("USB", "使用有線USB轉RS232裝置", activity.usbId)))
                activity.payloads.put(activity.usbId, TransmitPayload(DeviceConnectionType.USBToRS232, "usb", "USB轉RS232"))
                val classicList = ArrayList<DeviceEntry>()
                val bleList = ArrayList<DeviceEntry>()
                // Both branches yield `bleSectionId`; it is only used below to find the section
                // whose scanning flag is cleared.
                val sectionId = if (activity.btAdp.isEnabled) {
                    // `getStringSet` may return null, which falls back to an empty set.
                    val savedAddresses = preferences.getStringSet(activity.resources.getString(R.string.default_remote_device), LinkedHashSet<String>()) ?: LinkedHashSet<String>()
                    val names = LinkedHashMap<String, String>()
                    val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                    if (BluetoothPermissions.isGranted(activity)) {
                        val devices = bluetoothAdapter.bondedDevices
                        val newBonded = LinkedHashSet<String>()
                        // Edits go to a copy, because Android forbids modifying the set returned
                        // by `getStringSet`.
                        newBonded.addAll(savedAddresses)
                        var needSave = false
                        // drop saved addresses that are no longer bonded
                        for (address in savedAddresses) {
                            val device = bluetoothAdapter.getRemoteDevice(address)
                            // For example, saved {A, B} with only A bonded puts A into `names`,
                            // leaves `newBonded` as {A}, and rewrites the preference once.
                            if (devices.contains(device)) {
                                names.put(address, device.name)
                            } else {
                                newBonded.remove(address)
                                needSave = true
                            }
                        }
                        // `commit` writes synchronously, and only when at least one stale address
                        // was dropped.
                        if (needSave) preferences.edit().putStringSet(activity.resources.getString(R.string.default_remote_device), newBonded).commit()
                    }
                    // Without Bluetooth permission `names` is empty, so both Bluetooth sections
                    // below are added with no entries.
                    for (entry in names.entries) {
                        val device = activity.btAdp.getRemoteDevice(entry.key)
                        val displayName = "${entry.value} (${entry.key})"
                        // Any type other than LE, including dual-mode and unknown, lands in the
                        // classic list.
                        if (BluetoothDevice.DEVICE_TYPE_LE == device.type) {
                            val bleAddresses = activity.knownAddresses
                            // knownAddresses persists between refreshes, so a low-energy device
                            // already listed once is skipped, while classic devices get a new
                            // entry every time.
                            if (!bleAddresses.contains(entry.key)) {
                                activity.run { ++bleId }
                                bleList.add(DeviceEntry(entry.value, displayName, activity.bleId))
                                activity.payloads.put(activity.bleId, TransmitPayload(DeviceConnectionType.BluetoothLowEnergy, entry.key, entry.value))
                                bleAddresses.add(entry.key)
                            }
                        }
                        else {
                            activity.run { ++classicId }
                            classicList.add(DeviceEntry(entry.value, displayName, activity.classicId))
                            activity.payloads.put(activity.classicId, TransmitPayload(DeviceConnectionType.BluetoothClassic, entry.key, entry.value))
                        }
                    }
                    sections.put(DeviceSection(activity.classicSectionId, "藍芽2.0(經典藍芽)", false, null), classicList)
                    // Only the low-energy section carries the true flag and a detail string.
                    sections.put(DeviceSection(activity.bleSectionId, "藍芽4.0(低功耗藍芽)", true, R.string.ble_section_detail), bleList)
                    activity.bleSectionId
                } else activity.bleSectionId
                // Nothing here runs while Bluetooth is off. From Android 10 on, if location is
                // disabled, `updateList` is skipped and the low-energy section is marked as not
                // scanning.
                if (activity.btAdp.isEnabled) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if ((activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled) activity.updateList() else {
                        (sections.keys.find{ it.id == sectionId })?.scanning = false
                    }
                } else activity.updateList()
                activity.runOnUiThread(TaskDispatcher(activity, 12, sections))
            }
        }
        else -> { val adapter = ResultAdapter(activity, activity)
            activity.viewAdapter = adapter
            activity.recyclerView.setAdapter(adapter)
            activity.recyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
            activity.recyclerView.addItemDecoration(SpacingDecoration(1))
            // A null animator turns off the `RecyclerView`'s item change animations.
            activity.recyclerView.setItemAnimator(null)
        }
    } }
}
