/*
 * Handles a Boolean result for one of two callers, chosen by kind. For kind 0, a true result
 * clears the stored serial number, auth information, last-success time and token, shows a message
 * and schedules at most one app restart; a false result dismisses the progress dialog and shows
 * the reset dialog. Any other kind passes the result, list and ref to a SpaceListRunnable on the
 * UI thread.
 */
package app.transmit

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import auth.session.TaskWrapper
import app.spaces.SpaceListRunnable
import dialogs.ProgressDialog
import com.dalnovio.nctrans.Opening
import com.dalnovio.nctrans.R
import com.dalnovio.nctrans.SettingsActivity
import com.dalnovio.nctrans.SpaceChooserActivity
import kotlin.jvm.internal.Ref

/**
 * Callback whose arguments are read according to kind: 0 uses a RegistrationStore, a
 * SettingsFragment and a ProgressDialog; any other kind uses a SpaceChooserActivity, a list and a
 * Ref.ObjectRef.
 */
class ResultHandler(val first: Any, val second: Any, val third: Any, val kind: Int):
  r4.ResultCallback
{

  override fun invoke(result: Any?): Any?
  {
    // A null or non-Boolean result makes this cast throw before any branch runs.
    result as Boolean

    when (kind)
    {
      0    ->
      {
        val fragment = second as SettingsActivity.SettingsFragment
        if (result)
        {
          val store = first as TaskWrapper
          val prefs = store.payload as android.content.SharedPreferences
          // commit() writes synchronously, so the serial number and token are cleared before the
          // restart is scheduled.
          prefs.edit().apply { putString("__serial_number__", null) }.commit()
          store.saveAuthInformation(null)
          store.saveLastAuthSuccessTime(0L)
          prefs.edit().apply { putString("__author_token__", null) }.commit()
          val message = fragment.getString(R.string.registration_reset)
          fragment.showMessage(message)
          val context = fragment.requireContext()
          // Schedule a single restart of the app through the opening screen
          if (!app.core.AppRestart.scheduled)
          {
            app.core.AppRestart.scheduled = true
            val restartIntent = PendingIntent.getActivity(context, 123456, Intent(context, Opening::class.java), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC at the current time plus 2 ms fires almost at once but does not wake a sleeping
            // device; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code
            // 123456.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2, restartIntent)
          }
        }
        else
        {
          (third as ProgressDialog).dismiss()
          fragment.showResetDialog()
        }
      }
      else ->
      {
        val activity = first as SpaceChooserActivity
        val list = second as ArrayList<*>
        val ref = third as Ref.ObjectRef<*>
        activity.runOnUiThread(SpaceListRunnable(result, activity, list, ref))
      }
    }

    // Unit is returned for every kind and result.
    return Unit
  }

}
