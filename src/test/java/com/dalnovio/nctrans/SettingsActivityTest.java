/*
 * Checks SettingsActivity's SettingsFragment against the preferences and files it manages. The
 * tests cover summaries that follow stored values, the paired-device list, moving and choosing the
 * workspace folder, and the licence info and reset flow. Most tests open the screen through open,
 * which grants the given permissions and returns the fragment once the main looper is idle; the
 * first test instead reaches it from MainActivity's settings card. Preferences are found by their
 * string-resource keys through pref, and dialogs they raise are read through latestAlert and
 * message. Folder tests compare real paths on Robolectric's file system, and licence tests write
 * the auth preferences directly.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.transmit.DialogClickAction;
import permissions.BluetoothPermissions;
import util.AppPermissions;

/** The settings screen as the main menu's settings card opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity.SettingsFragment open(String... permissions) {
        // Permissions are granted before the activity is built, so they are already held when its
        // lifecycle starts.
        shadowOf(app).grantPermissions(permissions);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets work the screen posts while starting finish before the fragment is used.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.fragment;
    }

    private static Preference pref(SettingsActivity.SettingsFragment fragment, int key) {
        // Keys are string resources, so the key text is looked up through the fragment.
        return fragment.findPreference(fragment.getString(key));
    }

    /** The settings' dialogs are appcompat's. */
    private static AlertDialog latestAlert() {
        // Anything else, including no dialog at all, gives null;
        // anEmptyWorkspaceMovesWithoutAsking uses this to show that no question was raised.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsCardOpensTheScreenWhoseSummariesFollowThePreferences() throws Exception {
        // Granting every permission AppPermissions lists as required lets the main screen start
        // with all of them held.
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_setting).performClick();
        // The card only starts an intent, so the settings screen is then built from that same
        // intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity.SettingsFragment fragment = activity.fragment;

        // Without a stored licence, the auth summary reads msg_not_auth and the device summary
        // counts 0 devices.
        assertEquals(activity.getString(R.string.msg_not_auth), pref(fragment, R.string.prefs_auth_info).getSummary().toString());
        Preference devices = pref(fragment, R.string.prefs_devices);
        assertEquals(activity.getString(R.string.prefs_devices_sum, 0), devices.getSummary().toString());
        // Storing two addresses under the devices key changes the summary to a count of 2 once the
        // looper runs, so the summary follows the stored set.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putStringSet(activity.getString(R.string.prefs_devices), new HashSet<>(Arrays.asList("00:11:22:33:44:55", "00:11:22:33:44:66")))
            .commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.prefs_devices_sum, 2), devices.getSummary().toString());
    }

    @Test
    public void pairedBluetoothDevicesAreListed() throws Exception {
        SettingsActivity.SettingsFragment fragment = open(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice lathe = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(lathe).setName("Lathe");
        // The bonded device is registered after the screen opened; it still appears because the
        // list is filled on the click below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(lathe));

        MultiSelectListPreference devices = (MultiSelectListPreference) pref(fragment, R.string.prefs_devices);
        devices.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An entry reads name then address in parentheses, and its value is the bare address, the
        // form the device set stores.
        assertEquals(Arrays.asList("Lathe (00:11:22:33:44:55)"), Arrays.asList(devices.getEntries()).stream().map(Object::toString).toList());
        assertEquals("00:11:22:33:44:55", devices.getEntryValues()[0].toString());
    }

    @Test
    public void movingTheWorkspaceAsksThenMovesTheFiles() throws Exception {
        SettingsActivity.SettingsFragment fragment = open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File old = BluetoothPermissions.workspaceDir(fragment.requireContext());
        // One file at the top of the old workspace and one in a subfolder check that the move is
        // recursive.
        new File(old, "sub").mkdirs();
        Files.writeString(new File(old, "O1234.nc").toPath(), "%\nO1234\nM30\n%");
        Files.writeString(new File(old, "sub/O5678.nc").toPath(), "O5678");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Preference toDownloads = pref(fragment, R.string.prefs_save_to_downloads);
        // The move to Downloads is offered while the workspace is elsewhere.
        assertTrue(toDownloads.isVisible());
        toDownloads.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = latestAlert();
        // A workspace holding files asks before moving, and the positive button starts the move.
        assertEquals(fragment.getString(R.string.msg_ask_move_files), message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File moved = new File(downloads, "NC_Code");
        assertEquals("%\nO1234\nM30\n%", Files.readString(new File(moved, "O1234.nc").toPath()));
        assertEquals("O5678", Files.readString(new File(moved, "sub/O5678.nc").toPath()));
        // After the move, the old folder is gone, and both workspaceDir and the save-path summary
        // give the new Downloads/NC_Code path.
        assertFalse("the old workspace is removed", old.exists());
        assertEquals(moved.getAbsolutePath(), BluetoothPermissions.workspaceDir(fragment.requireContext()).getAbsolutePath());
        assertEquals(moved.getAbsolutePath(), pref(fragment, R.string.prefs_save_path).getSummary().toString());

        // Refreshing hands the workspace's files to the media scanner behind a progress dialog
        // (Robolectric's scanner records them and never calls back, so the dialog stays).
        ShadowMediaScannerConnection.reset();
        pref(fragment, R.string.prefs_refresh_files).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The scan covers files in subfolders too, shown here by sub/O5678.nc.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(moved, "sub/O5678.nc").getAbsolutePath()));

        // Once there, moving to Downloads again is refused.
        toDownloads.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the workspace is in Downloads, the same click only shows
        // prefs_save_data_impossible.
        assertEquals(fragment.getString(R.string.prefs_save_data_impossible), message(latestAlert()));
    }

    @Test
    public void anEmptyWorkspaceMovesWithoutAsking() throws Exception {
        SettingsActivity.SettingsFragment fragment = open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pref(fragment, R.string.prefs_save_to_downloads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was written to this workspace, so the move happens at once: no alert, only the
        // prefs_save_path_msg toast, and the summary names Downloads/NC_Code.
        assertNull(latestAlert());
        assertEquals(fragment.getString(R.string.prefs_save_path_msg), ShadowToast.getTextOfLatestToast());
        File moved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NC_Code");
        assertEquals(moved.getAbsolutePath(), pref(fragment, R.string.prefs_save_path).getSummary().toString());
    }

    /** The workspace folder picked through the Downloads provider: its root is refused with the warning, a folder in it is taken. */
    @Test
    public void workspaceFolderPickedFromTheDownloadsProvider() throws Exception {
        SettingsActivity.SettingsFragment fragment = open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.name = "com.android.providers.downloads.DownloadStorageProvider";
        provider.authority = "com.android.providers.downloads.documents";
        provider.applicationInfo = new android.content.pm.ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        // A documents provider with the Downloads authority is registered together with the
        // DOCUMENTS_PROVIDER filter, so tree URIs of that authority resolve to an installed
        // provider.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(provider.packageName, provider.name),
            new android.content.IntentFilter("android.content.action.DOCUMENTS_PROVIDER"));
        // A CNC folder in Downloads to pick as the workspace's parent.
        File cnc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CNC");
        cnc.mkdirs();

        // The document id downloads is the provider's root, which is refused with the warning
        // toast.
        pickWorkspaceFolder(fragment, provider.authority, "downloads");
        assertEquals(fragment.getString(R.string.warning_select_custom_private_workspace), ShadowToast.getTextOfLatestToast());
        // A raw: id holding an absolute path is taken, and NC_Code is added under the picked
        // folder, giving CNC/NC_Code.
        pickWorkspaceFolder(fragment, provider.authority, "raw:" + cnc.getAbsolutePath());
        assertEquals(new File(cnc, "NC_Code").getAbsolutePath(), BluetoothPermissions.workspaceDir(fragment.requireContext()).getAbsolutePath());
    }

    /** Taps the workspace folder setting and answers the folder picker with a tree of that provider. */
    private static void pickWorkspaceFolder(SettingsActivity.SettingsFragment fragment, String authority, String documentId) {
        pref(fragment, R.string.prefs_save_path).performClick();
        // Tapping the save path starts the folder picker for a result; the answer is RESULT_OK
        // with a tree URI built from authority and documentId.
        Intent asked = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        shadowOf(fragment.requireActivity()).receiveResult(asked, android.app.Activity.RESULT_OK,
            new Intent().setData(android.provider.DocumentsContract.buildTreeDocumentUri(authority, documentId)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authInfoShowsTheStoredStateAndResetNeedsActivation() throws Exception {
        SettingsActivity.SettingsFragment fragment = open();
        // A serial number stored without a token still counts as not activated, and the info
        // dialog shows both that state and the serial.
        fragment.requireContext().getSharedPreferences("auth", 0).edit().putString("__serial_number__", "SN-7").commit();
        pref(fragment, R.string.prefs_auth_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String info = message(latestAlert());
        assertTrue(info, info.contains(fragment.getString(R.string.msg_not_auth)));
        assertTrue(info, info.contains("SN-7"));

        // Reset while not activated only asks for activation first.
        pref(fragment, R.string.prefs_reset_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.msg_need_auth_first), message(latestAlert()));
    }

    /** Starts behind the activation check: the reset confirmed as an activated user would. */
    @Test
    public void refusedRemovalAsksAgainThenResetsTheStoredLicence() throws Exception {
        SettingsActivity.SettingsFragment fragment = open();
        SharedPreferences auth = fragment.requireContext().getSharedPreferences("auth", 0);
        // Serial and token stored as an activation would leave them.
        auth.edit().putString("__serial_number__", "SN-7").putString("__author_token__", "token").commit();

        // Runs DialogClickAction with code 2 as its positive button would, passing no dialog.
        new DialogClickAction(2, fragment).onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The refusal arrives asynchronously, so the looper is idled until an alert shows; the
        // serial stays until the user agrees.
        ActivationTest.idleUntil(() -> latestAlert() != null);
        AlertDialog ask = latestAlert();
        assertNotNull("the licence server's refusal asks for a local reset", ask);
        assertEquals(fragment.getString(R.string.prefs_reset_tips), message(ask));
        assertEquals("SN-7", auth.getString("__serial_number__", null));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing removes both the serial and the token from the auth preferences.
        assertNull(auth.getString("__serial_number__", null));
        assertNull(auth.getString("__author_token__", null));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // An alarm is scheduled whose pending intent starts Opening; its component is read back
        // through the shadow of that PendingIntent.
        assertEquals(Opening.class.getName(),
            shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
