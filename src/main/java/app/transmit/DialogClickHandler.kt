/*
 * DialogClickHandler handles dialog button clicks for several screens, using action to choose the
 * behaviour and casting target and argument to whatever that action expects. Action 0 clears the
 * stored serial number, auth information, last success time and token, refreshes the settings
 * summary and schedules an app restart. Action 1 saves a workspace folder path. Actions 2 and 3
 * ask the SpaceChooserActivity driver to delete the selected entries or create a folder. Any other
 * action passes the RememberChoiceDialog checked state to a ChoiceCallback. A target or argument
 * of the wrong type throws ClassCastException when the button is clicked.
 */
package app.transmit

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import auth.session.TaskWrapper
import dialogs.RememberChoiceDialog
import com.dalnovio.nctrans.Opening
import com.dalnovio.nctrans.SettingsActivity
import com.dalnovio.nctrans.SpaceChooserActivity
import dialogs.ChoiceCallback
import app.data.SelectableItem
import java.io.File
import com.dalnovio.nctrans.R

class DialogClickHandler : DialogInterface.OnClickListener {

    val action: Int
    val target: Any
    val argument: Any

    /**
     * This constructor fixes action 1, so the file given here is the one later passed to
     * saveWorkspacePath.
     */
    constructor(fragment: SettingsActivity.SettingsFragment, file: File) {
        action = 1
        target = fragment
        argument = file
    }

    /**
     * The argument comes first and the target last. Their types must match the casts of the chosen
     * action.
     */
    constructor(argument: Any, action: Int, target: Any) {
        this.action = action
        this.target = target
        this.argument = argument
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val store = argument as TaskWrapper
                val preferences = store.payload as android.content.SharedPreferences
                val editor = preferences.edit()
                // Putting null for a key in SharedPreferences removes that key.
                editor.putString("__serial_number__", null)
                editor.commit()
                store.saveAuthInformation(null)
                store.saveLastAuthSuccessTime(0L)
                val authEditor = preferences.edit()
                authEditor.putString("__author_token__", null)
                authEditor.commit()

                val fragment = target as SettingsActivity.SettingsFragment
                // The summary is refreshed after the credentials are cleared, so it shows the
                // emptied state.
                fragment.updateSummary(fragment.getString(R.string.prefs_auth_info))

                val context = fragment.requireContext()

                // Schedules a restart through Opening, at most once per process.
                if (!app.core.AppRestart.scheduled) {
                    app.core.AppRestart.scheduled = true
                    // Request code 123456 with FLAG_CANCEL_CURRENT replaces any pending intent
                    // already registered under that code for Opening.
                    val pendingIntent = PendingIntent.getActivity(
                        context, 123456, Intent(context, Opening::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2, pendingIntent)
                }
            }
            1 -> {
                val fragment = target as SettingsActivity.SettingsFragment
                val file = argument as File

                fragment.saveWorkspacePath(file, true)
            }
            2 -> {
                val activity = argument as SpaceChooserActivity
                val entries = target as List<SelectableItem>
                val map = activity.folderContents
                try {
                    // This makes sure folderContents has a list for the current driver id before
                    // deletion starts. An existing list is kept.
                    if (!map.containsKey(activity.getDriver().getDriverId())) {
                        map[activity.getDriver().getDriverId()] = ArrayList<Any>()
                    }
                    // The same list of storageFile values goes to the driver and to
                    // SpaceSelectionHandler action 0.
                    val names = ArrayList(entries.map { it.storageFile })
                    activity.getDriver().deleteFiles(names, SpaceSelectionHandler(activity, names, 0))
                } catch (e: Exception) {
                    AlertDialog.Builder(activity).setTitle(activity.getText(R.string.title_notice))
                        .setMessage(activity.getString(R.string.msg_delete_failed))
                        .setNegativeButton(activity.getText(R.string.btn_positive_ok), null).show()
                }
            }

            3 -> {
                val text = argument as EditText
                val activity = target as SpaceChooserActivity
                try {
                    val name = text.text.toString()
                    // Loading is shown before the request. If any step throws, including a null
                    // currentFragment, the catch hides it again.
                    activity.showLoading()
                    val client = activity.getDriver()
                    val folder = activity.currentFragment!!
                    // The result of the create request goes to SpaceChooserDialogHandler action 2.
                    client.createDirectory(folder.dirStack, name, SpaceChooserDialogHandler(activity, 2))
                } catch (e: Exception) {
                    activity.hideLoading()
                    e.printStackTrace()
                    AlertDialog.Builder(activity).setTitle(activity.getText(R.string.title_notice))
                        .setMessage(activity.getString(R.string.msg_create_folder_failed))
                        .setNegativeButton(activity.getText(R.string.btn_positive_ok), null).show()
                }
            }

            4 -> {
                (argument as ChoiceCallback).i((target as RememberChoiceDialog).checked)
            }

            else -> {
                (argument as ChoiceCallback).i((target as RememberChoiceDialog).checked)
            }
        }

    }
}
