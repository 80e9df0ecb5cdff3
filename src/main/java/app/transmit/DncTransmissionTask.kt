/*
 * Runs one of eleven UI and setup steps on a DncTransmissionActivity, picked by the integer mode
 * given at construction; any value outside 0 to 10 falls through to onStartClicked. Mode 8 is the
 * entry step: it normalises the stored speed preference, posts modes 4 and 3 to the UI thread,
 * wires the buttons, replaces transferTask with a new controller, resolves errorKind from the
 * configured connection type and then posts mode 2, which uses that errorKind to choose an icon
 * and connect. Modes 5 and 7 each set one readiness flag, dataReady or portReady, then refresh the
 * warning message.
 */
package app.transmit

import android.app.AlertDialog
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.os.BatteryManager
import android.view.View
import android.widget.Button
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.alvania.ui.CodeLineAdapter
import device.control.ConnectionSession as TransmissionController
import app.scan.SpacingDecoration
import listeners.DetailClickListener
import model.DeviceType as DeviceConnectionType
import model.SendMode as TransmissionMode
import permissions.BluetoothPermissions
import dialogs.ProgressDialog
import com.dalnovio.nctrans.DncTransmissionActivity
import com.dalnovio.nctrans.R

class DncTransmissionTask(val activity: DncTransmissionActivity, val mode: Int):
  Runnable
{

  override fun run()
  {
    when (mode)
    {
      // Mode 0 has no companion constant; it shows a dialog that cannot be cancelled by tapping
      // outside, and its only button closes it with no listener.
      0  ->
      {
        AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.accessit_authority_revoked).setMessage(R.string.accessit_reset_developer_mode).setNegativeButton(R.string.close, null).show()
      }
      // Modes 1 and 6 both dismiss the dialog stored in dataSource; the ?. call does nothing when
      // mode 9 has not stored one.
      1  -> activity.dataSource?.dismiss()
      2  ->
      {
        activity.updateDeviceIcon(false, false)
        activity.dashboard.setShowLoading(true)
        activity.dashboard.setShowLoading(true)
        val controller = activity.transferTask
        // When no controller exists yet, only the icon reset and the loading indicator take
        // effect.
        if (controller != null)
        {
          // The icon follows the errorKind resolved in mode 8; both Bluetooth kinds share one
          // drawable.
          activity.dashboard.deviceTypeIcon = when (activity.errorKind)
          {
            DeviceConnectionType.USBToRS232         -> R.drawable.algiz
            DeviceConnectionType.BluetoothClassic,
            DeviceConnectionType.BluetoothLowEnergy -> R.drawable.laguz
            DeviceConnectionType.None               -> R.drawable.uruz
          }
          activity.dashboard.deviceName = activity.configs.deviceName
          // The device type is set on the controller before connect() so the connection uses the
          // kind just resolved.
          controller.deviceType = activity.errorKind
          controller.connect()
        }
      }
      3  ->
      {
        // Each run builds a new adapter with an empty item list and attaches it along with a
        // vertical layout manager.
        activity.codeLineAdapter = CodeLineAdapter()
        activity.codeLineAdapter?.items = ArrayList<Any?>()
        activity.rvCodeLine.adapter = activity.codeLineAdapter
        activity.rvCodeLine.layoutManager = LinearLayoutManager(activity)
        activity.rvCodeLine.addItemDecoration(SpacingDecoration(1))
        // With no item animator, list updates are applied without item animations.
        activity.rvCodeLine.itemAnimator = null
      }
      4  ->
      {
        activity.updateDeviceIcon(false, true)
      }
      5  ->
      {
        // Get battery power
        val bm = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The capacity property is a percentage, so a value of 45 is shown as 45% in labBattery.
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Get battery charging status
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
        // broadcast without subscribing; if it is null, the status falls back to -1, which counts
        // as not charging.
        val batteryStatus = activity.registerReceiver(null, ifilter)
        val chargingStatus = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargingStatus == BatteryManager.BATTERY_STATUS_FULL
        activity.imgCharging.visibility = if (isCharging) View.VISIBLE else View.GONE
        activity.labBattery.text = "$batLevel%"
        // Determine if greater threshold
        val batteryThreshold = (activity.configs.prefs.getString(activity.configs.context.getString(R.string.battery_threshold), "30") ?: "30").toIntOrNull() ?: 30
        activity.dataReady = batLevel >= batteryThreshold || isCharging
        // Change status indicator
        if (!activity.dataReady)
          activity.ledBattery.background.setTint(Color.RED)
        else activity.ledBattery.background.setTint(Color.GREEN)
        // Display changes
        activity.updateWarningMessage()
      }
      6  -> activity.dataSource?.dismiss()
      7  ->
      {
        // Determine if Do not Disturb mode is enabled
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Without notification policy access the ringer mode is used instead, and only
        // RINGER_MODE_SILENT counts as ready, so vibrate reads as not ready.
        if (!notificationManager.isNotificationPolicyAccessGranted)
        {
          val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
          val dndMode = audioManager.ringerMode
          activity.portReady = dndMode == AudioManager.RINGER_MODE_SILENT
          activity.labNoDisturb.text = if (activity.portReady) activity.getString(R.string.accessit_do_not_disturb) else activity.getString(R.string.accessit_ringer_audible)
          activity.ledNoDisturb.background.setTint(if (activity.portReady) Color.GREEN else Color.RED)
        } else
        {
          // With policy access the Do Not Disturb filter is read: priority, none or alarms count as ready.
          activity.portReady = notificationManager.currentInterruptionFilter > NotificationManager.INTERRUPTION_FILTER_ALL
          activity.labNoDisturb.text = if (activity.portReady) activity.getString(R.string.accessit_do_not_disturb) else activity.getString(R.string.accessit_ringer_audible)
          activity.ledNoDisturb.background.setTint(if (activity.portReady) Color.GREEN else Color.RED)
        }
        activity.updateWarningMessage()
      }
      8  ->
      {
        // Check given speed to ensure recognized enum is chosen
        val appPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Numeric values are rewritten as names: 95 becomes full, 80 standard and any other number
        // stable, while a non-numeric value is left as it is. A missing key yields the stable
        // name.
        val speed = appPrefs.getString(activity.getString(R.string.transmission_speed), "transmission_speed_stable")
        speed!!.toIntOrNull()?.let {
          // commit() writes synchronously, so the rewritten speed is stored before the rest of
          // this step runs.
          appPrefs.edit().apply { putString(activity.getString(R.string.transmission_speed), when(it)
          {
            95   -> "transmission_speed_full"
            80   -> "transmission_speed_standard"
            else -> "transmission_speed_stable" })
          }.commit()
        }

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so this step may itself run off the UI thread.
        activity.runOnUiThread(DncTransmissionTask(activity, DNC_MODE_UPDATE_UI_IDLE))
        activity.dashboard.setOnDetailClickListener(DetailClickListener(6, activity))
        val silence = activity.findViewById<Button>(R.id.str_dnc_silence_continue)
        val rejoin = activity.findViewById<Button>(R.id.str_dnc_rejoin_disconnect)
        // Each button gets a DncActionListener with its own kind, 0 to 7; silence, rejoin and
        // settings are looked up by id, and ?. skips any that the layout lacks.
        silence?.setOnClickListener(DncActionListener(activity, 0))
        rejoin?.setOnClickListener(DncActionListener(activity, 1))
        activity.btnStartDnc.setOnClickListener(DncActionListener(activity, 2))
        activity.btnResetDnc.setOnClickListener(DncActionListener(activity, 3))
        activity.btnPauseDnc.setOnClickListener(DncActionListener(activity, 4))
        activity.btnGotoTop.setOnClickListener(DncActionListener(activity, 5))
        activity.btnGotoBottom.setOnClickListener(DncActionListener(activity, 6))
        val settings = activity.findViewById<Button>(R.id.str_dnc_settings)
        settings?.setOnClickListener(DncActionListener(activity, 7))
        // Set up the list that displays the code lines
        activity.runOnUiThread(DncTransmissionTask(activity, DNC_MODE_UPDATE_UI_CODE_VIEW))
        // The previous controller is stopped and closed before it is replaced, so only one
        // controller is kept in transferTask.
        activity.transferTask?.stop()
        activity.transferTask?.close()
        activity.transferTask = null
        activity.transferTask =
          TransmissionController(activity, TransmissionMode.DNC, activity.refreshTask)
        // Determine connection type
        when (activity.configs.connectionType)
        {
          // Code 100 is USB-to-RS232 and 101 and 103 are Bluetooth; any other code returns before
          // mode 2 is posted, leaving errorKind unchanged.
          100  -> activity.errorKind = DeviceConnectionType.USBToRS232
          101,
          103  ->
          {
            // Determine bluetooth connection type
            if (!BluetoothPermissions.hasBluetoothPermissions(activity))
              // Without Bluetooth permissions the step ends here: the new controller is kept, but
              // mode 2 is never posted, so no connect happens.
              return
            else
            {
              val btManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
              val btAdapter = btManager.adapter
              // getRemoteDevice throws IllegalArgumentException when deviceAddress is not a valid
              // Bluetooth address.
              val device = btAdapter.getRemoteDevice(activity.configs.deviceAddress)
              // Assign type
              activity.errorKind = when (device.type)
              {
                // An unknown device type falls back to the configured code, 101 giving Classic and
                // 103 LE; classic and dual-mode devices both map to Classic.
                BluetoothDevice.DEVICE_TYPE_UNKNOWN ->
                  when (activity.configs.connectionType)
                  {
                    101  -> DeviceConnectionType.BluetoothClassic
                    103  -> DeviceConnectionType.BluetoothLowEnergy
                    else -> DeviceConnectionType.None
                  }
                BluetoothDevice.DEVICE_TYPE_LE      -> DeviceConnectionType.BluetoothLowEnergy
                else                                -> DeviceConnectionType.BluetoothClassic
              }
            }
          }
          else -> return
        }
        // Display changes on UI
        activity.runOnUiThread(DncTransmissionTask(activity, DNC_MODE_UPDATE_UI_PREP))
      }
      9  ->
      {
        // display progress dialog while opening file
        val dialog = ProgressDialog(activity)
        // The dialog is stored in dataSource so that modes 1 and 6 can dismiss it later.
        activity.dataSource = dialog
        dialog.setMessageRes(R.string.accessit_opening_file)
        activity.dataSource?.show()
      }
      10 ->
      {
        // reset transfer
        activity.resetTransfer()
      }
      else -> activity.onStartClicked()
    }
  }

  // Mode 0 has no named constant, and the else branch has none either; constants 5 and 7 run the
  // battery and ringer checks.
  companion object
  {

    const val DNC_MODE_PREP                     = 8
    const val DNC_MODE_DISPLAY_PROGRESS_DIALOG  = 9
    const val DNC_MODE_CLOSE_DATA_SOURCE       = 6
    const val DNC_MODE_UPDATE_UI_IDLE           = 4
    const val DNC_MODE_UPDATE_UI_PREP           = 2
    const val DNC_MODE_UPDATE_UI_CODE_VIEW      = 3
    const val DNC_MODE_CLOSE_FILE_DATA_SOURCE   = 1
    const val DNC_MODE_CACHE_BATTERY_THRESHOLD  = 5
    const val DNC_MODE_UPDATE_RINGER_FILE_READY = 7
    const val DNC_MODE_RESET_TRANSFER           = 10
  }

}
