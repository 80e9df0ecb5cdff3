/*
 * PermissionIssueClickListener handles buttons on PermissionIssueActivity: action 0 opens the
 * system settings, and any other action restarts the app through Opening.
 */
package app.transmit

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dalnovio.nctrans.Opening
import com.dalnovio.nctrans.PermissionIssueActivity
import kotlin.system.exitProcess

class PermissionIssueClickListener : View.OnClickListener {
    val activity: PermissionIssueActivity
    val action: Int

    constructor(activity: PermissionIssueActivity, action: Int) {
        this.activity = activity
        this.action = action
    }

    override fun onClick(view: View?) {
        when (action) {
            // Opens this app's details screen in the system settings.
            0 -> {
                val settingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.getPackageName(), null)
                settingsIntent.setData(uri)
                activity.startActivity(settingsIntent)
            }

            // Schedules Opening to start shortly, then exits the process.
            else -> {
                try {
                    val restartIntent = Intent(activity, Opening::class.java)
                    // FLAG_IMMUTABLE meets the mutability-flag requirement of newer Android
                    // versions. FLAG_CANCEL_CURRENT replaces any earlier intent under code 123456.
                    val pendingIntent = PendingIntent.getActivity(
                        activity, 123456, restartIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The alarm is held by the system, so it can still start Opening 500 ms later
                    // after this process has exited.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
                    // exitProcess does not return, so the catch only sees failures while building
                    // or scheduling the intent, and in that case the process keeps running.
                    exitProcess(0)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
