/*
 * Checks that starting the main menu converts old serial-port preference values to the newer keys
 * and records settings version 3, and that preferences already at version 3 are left as they are.
 * Each test hands its old values to startMainMenu. That method commits them before MainActivity is
 * built, grants the app's required permissions, then runs the main looper until the stored version
 * reads 3 or about three seconds pass.
 */
package app.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppPermissions;

@RunWith(RobolectricTestRunner.class)
public class SettingsMigrationTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The commit comes before the activity is built so the start-up migration sees the old values.
     * The wait loop allows the migration to finish off the main thread. It gives up after 150
     * rounds of 20 ms, so a migration that never runs fails on the asserts instead of hanging the
     * test.
     */
    private SharedPreferences startMainMenu(SharedPreferences.Editor old) throws Exception {
        old.commit();
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (int i = 0; i < 150 && prefs.getInt("pref_key_setting_version", 0) != 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return prefs;
    }

    /** The main menu's start carries the old serial settings over to the new keys, once. */
    @Test
    public void oldSettingsAreCarriedOverWhenTheMainMenuStarts() throws Exception {
        SharedPreferences prefs = startMainMenu(PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.key_workspace_location), "local_workspace")
            .putString("pref_key_usb232_baud_rate", "9600")
            .putString("pref_key_usb232_data_bits", "7")
            .putString("pref_key_usb232_stop_bits", "3")
            .putString("pref_key_usb232_parity", "1"));
        // Expected mappings traced from the inputs: baud "9600" becomes BAUD_9600, data bits "7"
        // becomes DATABITS_7, parity "1" becomes PARITY_EVEN, and the workspace value
        // local_workspace is rewritten to inapp_workspace.
        assertEquals(3, prefs.getInt("pref_key_setting_version", 0));
        assertEquals("inapp_workspace", prefs.getString(app.getString(R.string.key_workspace_location), null));
        assertEquals("BAUD_9600", prefs.getString("pref_key_baud_rate", null));
        assertEquals("DATABITS_7", prefs.getString("pref_key_data_bits", null));
        assertEquals("PARITY_EVEN", prefs.getString("pref_key_parity", null));
        // An unknown old value is dropped without a replacement.
        assertFalse(prefs.contains("pref_key_stop_bits"));
        // Old keys are removed whether or not their value could be converted, as the stop-bits and
        // baud-rate checks show.
        assertFalse(prefs.contains("pref_key_usb232_stop_bits"));
        assertFalse(prefs.contains("pref_key_usb232_baud_rate"));
    }

    /** An old 14400 baud setting keeps its speed under the new key. */
    @Test
    public void oldBaudRate14400KeepsItsSpeed() throws Exception {
        SharedPreferences prefs = startMainMenu(PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_key_usb232_baud_rate", "14400"));
        assertEquals("BAUD_14400", prefs.getString("pref_key_baud_rate", null));
    }

    @Test
    public void migratedSettingsAreLeftAlone() throws Exception {
        SharedPreferences prefs = startMainMenu(PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("pref_key_setting_version", 3)
            .putString("pref_key_usb232_baud_rate", "9600"));
        // With version 3 already stored, startMainMenu returns at once. This extra wait and looper
        // run give a migration that ran anyway time to change the values before the old key is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9600", prefs.getString("pref_key_usb232_baud_rate", null));
        assertFalse(prefs.contains("pref_key_baud_rate"));
    }
}
