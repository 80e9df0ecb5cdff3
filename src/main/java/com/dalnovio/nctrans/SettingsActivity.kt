/*
 * Shows the app's settings screen and reacts when entries are tapped or stored values change.
 * SettingsActivity hosts one SettingsFragment, which inflates the preference XML and hides entries
 * that depend on storage permission, the OS version or the update check. Taps are routed by
 * preference key to dialogs, the QR scanner, the folder picker, a cache scan or the workspace move
 * flow. Summaries are rebuilt by updateSummary in onStart, after a workspace path is saved, and on
 * every shared-preference change seen while the fragment is resumed, since the listener is
 * registered in onResume and removed in onPause.
 */
package com.dalnovio.nctrans

import alerts.AlertDialogBuilder
import app.transmit.DialogClickAction
import app.transmit.DialogClickHandler
import app.transmit.FilePickerResultListener
import app.transmit.MoveFilesOnClickListener
import auth.session.AuthDialogController
import auth.session.AuthSession
import auth.session.TaskWrapper
import callbacks.ConfirmCallback
import contracts.StartActivityContract
import dialogs.ProgressDialog
import listeners.CancelCallback
import permissions.BluetoothPermissions
import tasks.ScanProgressCallback
import app.core.AppHelpers

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer

/**
 * Host screen whose only job is to place a SettingsFragment into the R.id.settings container and
 * close itself on the toolbar's home button.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: SettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        title = resources.getString(R.string.settings_title)
        // replace, not add, so the container holds one fragment. This runs on every onCreate,
        // including after recreation.
        fragment = SettingsActivity.SettingsFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, fragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button ends the activity, but the item is still passed to super and its
        // result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        val flag = if ("Google".lowercase(Locale.getDefault()) == "google") 1000 else 1001
        super.onResume()
    }

    /**
     * Builds and maintains the preference list; also listens to the app's default preferences file
     * so that each changed key refreshes its own summary.
     */
    class SettingsFragment : PreferenceFragmentCompat(),
        SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Activity-result launchers must be registered while the fragment is being constructed, so
         * they are created as field initializers. The folder picker and the QR scanner share one
         * contract and listener type and differ only in the second listener argument.
         */
        val documentTreeLauncher =
            registerForActivityResult(
                StartActivityContract(1),
                FilePickerResultListener(this, 0)
            )
        val qrScannerLauncher =
            registerForActivityResult(
                StartActivityContract(1),
                FilePickerResultListener(this, 1)
            )

        /**
         * Stops summary updates while paused; onResume registers the listener again, so the two
         * calls stay paired.
         */
        override fun onPause() {
            super.onPause()
            val context: Context = requireContext()
            PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onResume() {
            super.onResume()
            val context: Context = requireContext()
            // packageName + "_preferences" is the file name AndroidX PreferenceManager uses for
            // default preferences, so this registers on the same file that onPause unregisters
            // from.
            context.getSharedPreferences((context.packageName + "_preferences"), 0)
                .registerOnSharedPreferenceChangeListener(this)
        }

        /**
         * Refreshes every summary each time the fragment becomes visible, because values may have
         * changed while the listener was unregistered.
         */
        override fun onStart() {
            super.onStart()
            updateSummary(getString(R.string.prefs_devices))
            updateSummary(getString(R.string.prefs_permission_needed))
            // "Google" contains no letters whose lowercase form varies with locale, so this test
            // passes and the update summary is refreshed as well.
            if ("Google".lowercase(Locale.getDefault()) == "google") {
                updateSummary(getString(R.string.prefs_update))
            }
            updateSummary(getString(R.string.prefs_auth_info))
            updateSummary(getString(R.string.prefs_save_path))
            updateSummary(getString(R.string.prefs_language))
            updateSummary(getString(R.string.prefs_auth_expire))
        }


        /**
         * Does the same work as setPreferencesFromResource, then hides entries that cannot be used
         * on this device or in this build.
         */
        @SuppressLint("RestrictedApi")
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val preferenceManager = getPreferenceManager()
                ?: throw RuntimeException("This should be called after super.onCreate.")
            val context = requireActivity()
            // inflateFromResource suppresses commits while it inflates, then applies them.
            val preferenceScreen: PreferenceScreen = preferenceManager.inflateFromResource(context, R.xml.preferences, null)
            var resultScreen: Preference? = preferenceScreen
            // With a rootKey, only the nested screen with that key is shown. Any other kind of
            // preference, or a missing key, fails with IllegalArgumentException.
            if (rootKey != null) {
                resultScreen = preferenceScreen.findPreference<Preference>(rootKey)
                if (resultScreen !is PreferenceScreen) {
                    throw IllegalArgumentException(
                        "Preference object with key " + rootKey + " is not a PreferenceScreen"
                    )
                }
            }
            val result = resultScreen as PreferenceScreen?
            // Detaches the old root, if another, and rebinds the list.
            setPreferenceScreen(result)
            // The same locale-independent test as in onStart, so the "pref_update" category is
            // hidden whenever it exists in the XML.
            if ("Google".lowercase(Locale.getDefault()) == "google") {
                val category =
                    this.preferenceManager.preferenceScreen
                        .findPreference<PreferenceCategory>("pref_update")
                if (category != null) {
                    category.isVisible = false
                }
            }
            // Without WRITE_EXTERNAL_STORAGE, or without a context, the three file-related entries
            // (save path, save to downloads, refresh files) are hidden, matching the permission
            // checks in onPreferenceTreeClick. Each lookup tolerates a missing key.
            if ((getContext() == null || getContext()!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                val save_path = this.preferenceManager.preferenceScreen
                    .findPreference<Preference>(getString(R.string.prefs_save_path))
                if (save_path != null) {
                    save_path.isVisible = false
                }

                val check_permission = this.preferenceManager.preferenceScreen
                    .findPreference<Preference>(getString(R.string.prefs_save_to_downloads))
                if (check_permission != null) {
                    check_permission.isVisible = false
                }


                val vc_path = this.preferenceManager.preferenceScreen
                    .findPreference<Preference>(getString(R.string.prefs_refresh_files))
                if (vc_path != null) {
                    vc_path.isVisible = false
                }
            }
            // On API 30 (Android 11) and later, the legacy-fix entry is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val better = this.getPreferenceManager().preferenceScreen
                    .findPreference<Preference>(getString(R.string.prefs_fix_legacy))
                if (better != null) {
                    better.isVisible = false
                }
            }
        }

        /**
         * Dispatches a tap by comparing the key with each string resource in turn. Keys that match
         * nothing do nothing here, and every branch except the update check ends in
         * super.onPreferenceTreeClick.
         */
        @SuppressLint("MissingPermission")
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // Fetched for every tap, though only the device-list branch uses it.
            val bluetooth =
                requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val key = preference.key
            val saveToDownloadsKey = getString(R.string.prefs_save_to_downloads)
            if (key == saveToDownloadsKey) {
                val context = this.context
                if (context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    val localDownloadDirectory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )
                    // Compares the parent of the current workspace directory, not the workspace
                    // itself, with the public Downloads folder. File.compareTo compares path
                    // strings, so equal paths return 0.
                    val oldSaveDirectory =
                        BluetoothPermissions.workspaceDir(requireActivity()).getParentFile()
                    // A missing parent or a different path starts the move flow. If the workspace
                    // already sits under Downloads, an error dialog is shown instead.
                    if (oldSaveDirectory == null || oldSaveDirectory.compareTo(localDownloadDirectory) != 0) {
                        this.moveWorkspace(localDownloadDirectory)
                    } else {
                        val builder = AlertDialogBuilder(requireActivity())
                        builder.setTitle(R.string.alert_error) // 错误
                        builder.setMessage(R.string.prefs_save_data_impossible)
                        builder.setNegativeButton(R.string.action_close, null)
                        builder.show()
                    }
                }
            } else if (key == getString(R.string.prefs_auth_expire)) {
                // Changing the expiry needs an authorized session; otherwise an info dialog is
                // shown.
                val auth_session = AuthSession(requireActivity())
                if (!auth_session.isAuthorized) {
                    val builder1 = AlertDialogBuilder(requireActivity())
                    builder1.setTitle(R.string.alert_info) // 提示
                    builder1.setMessage(R.string.msg_need_auth_first)
                    builder1.setNegativeButton(R.string.action_close, null)
                    builder1.show()
                } else {
                    // The controller gets callbacks for successful and failed validation, both
                    // tied to this fragment, and is made cancelable.
                    val authDialogController = AuthDialogController(requireActivity())
                    authDialogController.onValidated =
                        ConfirmCallback(
                            7,
                            this
                        )
                    authDialogController.onValidationFailed =
                        CancelCallback(11, this)
                    authDialogController.setCancelable(true)
                }
            } else if (key == getString(R.string.prefs_biz_type)) {
                val context = requireActivity()
                val prefs =
                    PreferenceManager.getDefaultSharedPreferences(context)
                // The QR scanner opens only when the prefs_product flag is true. A missing flag
                // counts as false and shows an "unsupported" error instead.
                if (prefs.getBoolean(getString(R.string.prefs_product), false)) {
                    this.qrScannerLauncher.launch(
                        Intent(
                            requireActivity(),
                            QRCodeScannerActivity::class.java
                        )
                    )
                } else {
                    val b = AlertDialogBuilder(requireActivity())
                    b.setTitle(R.string.alert_error) // 错误
                    b.setMessage(R.string.msg_current_product_not_support)
                    b.setCancelable(true)
                    b.setNegativeButton(R.string.action_close, null)
                    b.show()
                }
            } else if (key == getString(R.string.prefs_save_path)) {
                val context = this.context
                // The same permission check as the hiding logic. The system folder picker result
                // goes to the listener bound to documentTreeLauncher.
                if (context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                    documentTreeLauncher.launch(intent)
                }
            } else if (key == getString(R.string.prefs_refresh_files)) {
                // 刷新工作区
                Timer("refresh_workspace").cancel()
                // The progress dialog is passed to the scan callback together with the activity,
                // so that callback is what can react to the scan's progress.
                val bar = ProgressDialog(requireActivity())
                bar.setMessage(getString(R.string.msg_reload_old_files_list))
                bar.show()
                AppHelpers.scanCacheDirectory(
                    requireActivity(),
                    ScanProgressCallback(5, bar)
                )
            } else if (key == getString(R.string.prefs_devices)) {
                // Rebuilds the device choices from bonded Bluetooth devices each time the entry is
                // tapped. A disabled adapter has enable() requested first.
                val adapter = bluetooth.getAdapter()
                if (!adapter.isEnabled()) adapter.enable()
                val devices = adapter.getBondedDevices()
                val devNames = ArrayList<CharSequence>()
                val devIds = ArrayList<CharSequence>()
                val selected = ArrayList<CharSequence>()
                // Labels show "name (address)" while stored values are bare addresses, so saved
                // selections do not depend on device names. The default value is an empty
                // selection.
                if (preference is MultiSelectListPreference) {
                    for (device in devices) {
                        devNames.add(device.getName() + " (" + device.getAddress() + ")")
                        devIds.add(device.getAddress())
                    }
                    preference.setEntries(devNames.toTypedArray<CharSequence>())
                    preference.setEntryValues(devIds.toTypedArray<CharSequence>())
                    preference.setDefaultValue(selected.toTypedArray<CharSequence>())
                }
            } else if (key == getString(R.string.prefs_update)) {
                // Always true by the same locale-independent test, so this branch returns early
                // and the progress dialog below is not shown.
                if ("Google".lowercase(Locale.getDefault()) == "google") {
                    return true
                }
                val bar1 = ProgressDialog(requireActivity())
                bar1.setMessage(getString(R.string.msg_check_update))
                bar1.show()
            } else if (key == getString(R.string.prefs_auth_info)) {
                val auth_session = AuthSession(requireActivity())
                val expiresAt = auth_session.expiresAt
                val isAuthorized = auth_session.isAuthorized
                // Builds the four values for the prefs_auth_expire_msg format: status text, next
                // refresh time, expiry time and serial number.
                val expiresAtSignalStr =
                    getString(if (isAuthorized) R.string.msg_already_auth else R.string.msg_not_auth)
                val date = Date(auth_session.refreshAt)
                val strFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                val s = strFormat.format(date)
                // A refresh time already in the past shows as empty. For example, a refreshAt one
                // hour ago yields "".
                val refreshAt = if (date.compareTo(Date()) < 0) "" else s
                // An expiresAt of -1 selects the "default expired" text instead of a date. Both
                // expiry texts are shown only when the session is authorized.
                val expiresAtTimeStr = if (expiresAt != -1L) strFormat.format(Date(expiresAt)) else getString(
                    R.string.msg_already_default_expired
                )
                val expiresAtStr = if (!isAuthorized) "" else expiresAtTimeStr
                // Removes "__timestamp__" from the private "auth" file, using commit so the write
                // finishes before the dialog is built. The serial number is then read from the
                // same file, with "" when absent.
                val prefs = requireActivity().getSharedPreferences("auth", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.remove("__timestamp__")
                editor.commit()
                val alertBuilder = AlertDialogBuilder(requireActivity())
                alertBuilder.setTitle(R.string.msg_auth_info)
                val message = getString(
                    R.string.prefs_auth_expire_msg,
                    expiresAtSignalStr,
                    refreshAt,
                    expiresAtStr,
                    prefs.getString("__serial_number__", null) ?: ""
                )
                alertBuilder.setMessage(message)
                alertBuilder.setNegativeButton(R.string.action_close, null)
                alertBuilder.show()
            } else if (key == getString(R.string.prefs_reset_app)) {
                // 判断是否已经登录
                val authSession = AuthSession(requireActivity())
                // Reset is offered only to an authorized session. The positive button carries the
                // reset action and the negative one just dismisses the dialog.
                if (authSession.isAuthorized) {
                    val resetBuilder = AlertDialogBuilder(requireActivity())
                    resetBuilder.setTitle(R.string.msg_auth_info)
                    resetBuilder.setMessage(R.string.msg_reset_app_confirm)
                    resetBuilder.setPositiveButton(R.string.action_close, DialogClickAction(2, this))
                    resetBuilder.setNegativeButton(R.string.action_dismiss, null)
                    resetBuilder.show()
                } else {
                    val builder2 = AlertDialogBuilder(requireActivity())
                    builder2.setTitle(R.string.alert_info) // 提示
                    builder2.setMessage(R.string.msg_need_auth_first)
                    builder2.setNegativeButton(R.string.action_close, null)
                    builder2.show()
                }
            }
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * Changes where the workspace lives. An empty old directory is switched at once; otherwise
         * the user picks move (ok), switch without moving (cancel) or abort (neutral).
         */
        fun moveWorkspace(newDirectory: File) {
            val oldSaveDirectory = BluetoothPermissions.workspaceDir(requireActivity())
            // Creates a new named Timer and cancels it immediately.
            Timer("move_workspace").cancel()
            val files = oldSaveDirectory.listFiles()
            // listFiles returns null for a missing or unreadable directory. That case is not
            // treated as empty, so it also reaches the confirmation dialog.
            if (files != null && files.size == 0) {
                this.saveWorkspacePath(newDirectory, true)
            } else {
                val builder = AlertDialogBuilder(requireActivity())
                builder.setCancelable(false)
                builder.setTitle(R.string.alert_confirm)
                builder.setMessage(R.string.msg_ask_move_files)
                builder.setPositiveButton(
                    R.string.action_ok,
                    MoveFilesOnClickListener(this, oldSaveDirectory, newDirectory)
                )
                builder.setNegativeButton(R.string.action_cancel, DialogClickHandler(this, newDirectory))
                builder.setNeutralButton(R.string.action_dismiss, null)
                builder.show()
            }
        }

        /**
         * Stores the absolute path under the save-path key, with commit so the value is written
         * before the summary is refreshed. When nextOpenFolder is true, a long toast is also
         * shown.
         */
        fun saveWorkspacePath(newPath: File, nextOpenFolder: Boolean) {
            val settings = this.getPreferenceManager().getSharedPreferences()
            // With no shared preferences attached, nothing is saved, refreshed or shown.
            if (settings != null) {
                val editor = settings.edit()
                editor.putString(getString(R.string.prefs_save_path), newPath.absolutePath)
                editor.commit()
                this.updateSummary(getString(R.string.prefs_save_path))
                if (nextOpenFolder) {
                    Toast.makeText(requireActivity(), R.string.prefs_save_path_msg, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

        /**
         * Rebuilds one entry's summary. The preference's type picks the branch and the key picks
         * the content; unknown keys, or keys with no matching preference, leave the summary
         * unchanged.
         */
        fun updateSummary(key: String) {
            var preference: Preference? = null
            if (preferenceManager != null && preferenceManager.preferenceScreen != null) {
                preference = preferenceManager.preferenceScreen.findPreference<Preference>(key)
            }
            if (preference is MultiSelectListPreference) {
                val context = requireActivity()
                val pref = context.getSharedPreferences(
                    (context.packageName + "_preferences"),
                    Context.MODE_PRIVATE
                )
                // The summary shows only the count of selected device addresses. A missing set
                // counts as 0.
                if (key == getString(R.string.prefs_devices)) {
                    val devices = pref.getStringSet(
                        getString(R.string.prefs_devices), LinkedHashSet()
                    ) ?: LinkedHashSet()
                    preference.setSummary(
                        getString(
                            R.string.prefs_devices_sum,
                            devices.size
                        )
                    )
                }
            } else if (preference is ListPreference) {
                var summary = preference.summary
                var sWithStrings = false
                val context = requireActivity()
                val pref = context.getSharedPreferences(
                    (context.packageName + "_preferences"),
                    Context.MODE_PRIVATE
                )
                // Only the language list gets a new summary: the stored value placed into
                // prefs_language_sum, or "" if none is stored. Other list preferences keep their
                // XML summary.
                if (key == getString(R.string.prefs_language)) {
                    summary = getString(
                        R.string.prefs_language_sum,
                        pref.getString(key, "") ?: ""
                    )
                    sWithStrings = true
                }
                if (sWithStrings) {
                    // Exceptions from setSummary are swallowed, so a bad summary cannot break the
                    // refresh loop driven by onStart or the change listener.
                    try {
                        preference.setSummary(summary)
                    } catch (_: Exception) {
                    }
                }
            } else if (preference != null) {
                // The next refresh time is shown only if it is now or later. Past times give an
                // empty summary, matching the auth info dialog.
                if (key == getString(R.string.prefs_auth_expire)) {
                    val auth_session = AuthSession(requireActivity())
                    val date = Date(auth_session.refreshAt)
                    val strFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    val s = strFormat.format(date)
                    preference.setSummary(
                        if (date.compareTo(Date()) >= 0) s else ""
                    )
                } else if (key == getString(R.string.prefs_save_path)) {
                    // Shows the directory BluetoothPermissions.workspaceDir resolves, not the raw
                    // stored string.
                    val save_path = BluetoothPermissions.workspaceDir(requireActivity())
                    preference.setSummary(save_path.absolutePath)
                } else if (key == getString(R.string.prefs_update)) {
                    // Clears "__timestamp__" in the "auth" file, then reads the last update-check
                    // time. A value of 0 means no check has been recorded.
                    val lang_prefs = requireActivity().getSharedPreferences("auth", 0)
                    val lang_editor = lang_prefs.edit()
                    lang_editor.remove("__timestamp__")
                    lang_editor.commit()
                    if (lang_prefs.getLong("__last_check_update_time__", 0L) == 0L) {
                        preference.setSummary(getString(R.string.msg_already_update_yet))
                    } else {
                        val context = requireActivity()
                        val last = Date(
                            lang_prefs.getLong("__last_check_update_time__", 0)
                        )
                        // Elapsed time is reduced step by step to seconds, minutes, hours and
                        // days, each shown plus one. For example, 90 s gives 90, then 91 is not
                        // under 60, so 90/60 = 1 minute is shown as 2. A 72 h gap gives 72/24 + 1
                        // = 4 days. From 14 whole days on (14 + 1 is not under 15), the absolute
                        // date is shown instead.
                        var cost = System.currentTimeMillis() - last.getTime()
                        cost = cost / 1000
                        val state: String
                        if (cost + 1 < 60) {
                            state = context.getString(R.string.msg_already_update_ago_s, cost + 1)
                        } else {
                            cost = cost / 60
                            if (cost + 1 < 60) {
                                state = context.getString(R.string.msg_already_update_ago_m, cost + 1)
                            } else {
                                cost = cost / 60
                                if (cost + 1 < 24) {
                                    state = context.getString(R.string.msg_already_update_ago_H, cost + 1)
                                } else {
                                    state =
                                        if (cost / 24 + 1 < 15) context.getString(
                                            R.string.msg_already_update_ago_d,
                                            cost / 24 + 1
                                        ) else {
                                            val strFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                                            strFormat.format(last)
                                        }
                                }
                            }
                        }
                        preference.setSummary(getString(R.string.msg_already_update_ago, state))
                    }
                } else if (key == getString(R.string.prefs_auth_info)) {
                    val authSession = AuthSession(requireActivity())
                    val otherOptions = ArrayList<String>()
                    // Maps the status enum by ordinal. Ordinals 1 and 2 add specific texts,
                    // ordinal 4 adds nothing, and every other ordinal gets a generic status text.
                    val statusStr: String = when (authSession.status.ordinal) {
                        1 -> getString(R.string.msg_relogin)
                        2 -> getString(R.string.msg_will_logout)
                        4 -> ""
                        else -> getString(R.string.msg_auth_status_other)
                    }
                    if (authSession.isAuthorized) {
                        otherOptions.add(getString(R.string.msg_already_auth))
                        val expiresAt = authSession.expiresAt
                        // Remaining days are the whole days left plus one, with negatives clamped
                        // to 0. For example, 36 h left gives 1 + 1 = 2. Long division truncates
                        // toward zero, so anything from just expired up to one day left shows 1.
                        if (expiresAt != -1L) {
                            val cost = (expiresAt - System.currentTimeMillis()) / (24 * 3600 * 1000) + 1
                            otherOptions.add(
                                getString(
                                    R.string.msg_already_auth_expired,
                                    if (cost >= 0) cost else 0L
                                )
                            )
                        } else {
                            otherOptions.add(getString(R.string.msg_already_default_expired))
                        }
                    } else if (statusStr != "") {
                        // Unauthorized sessions with a status text get it appended after a
                        // full-width comma. The pieces are then joined with the same separator.
                        otherOptions.add(getString(R.string.msg_not_auth) + "，" + statusStr)
                    } else {
                        otherOptions.add(getString(R.string.msg_not_auth))
                    }
                    preference.setSummary(otherOptions.joinToString(separator = "，"))
                }
            }
        }

        /**
         * A null key is ignored. Android 11 and later send null when the file is cleared, and
         * updateSummary needs a concrete key.
         */
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            if (key != null) {
                this.updateSummary(key)
            }
        }

        /**
         * Shows a long toast, requiring the fragment to be attached to a context.
         */
        fun showMessage(message: String) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }

        /**
         * Asks whether to reset. The positive button's handler gets a TaskWrapper for the activity
         * plus this fragment, and the negative button just dismisses the dialog.
         */
        fun showResetDialog() {
            val wrapper = TaskWrapper(requireActivity())
            val builder = AlertDialogBuilder(requireActivity())
            builder.setTitle(R.string.alert_error)
            builder.setMessage(R.string.prefs_reset_tips)
            builder.setPositiveButton(R.string.action_close, DialogClickHandler(wrapper, 0, this))
            builder.setNegativeButton(R.string.action_dismiss, null)
            builder.show()
        }
    }
}
