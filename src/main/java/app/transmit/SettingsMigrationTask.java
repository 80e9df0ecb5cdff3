/*
 * A coroutine body for MainActivity that moves stored preferences to a newer layout, using
 * pref_key_setting_version as the marker. It runs only when the stored version differs from the
 * activity's MAX_RETRY value. It then copies the old USB serial settings to new keys with
 * enum-style values, removes the old keys, writes the new version and commits. invoke builds a new
 * task from the scope and continuation and runs it immediately.
 */
package app.transmit;

import android.content.SharedPreferences;
import android.os.Build;

import kotlin.ResultKt;
import com.dalnovio.nctrans.MainActivity;

import kotlin.coroutines.Continuation;
import tasks.SuspendTask;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.preference.PreferenceManager;
import kotlinx.coroutines.CoroutineScope;
import com.dalnovio.nctrans.R;

public final class SettingsMigrationTask extends SuspendTask implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SettingsMigrationTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        // Creates a new instance for the given continuation and runs the body at once with Unit as
        // the resumed value.
        return ((SettingsMigrationTask) create((Continuation) arg2, (CoroutineScope) arg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object arg) {
        return new SettingsMigrationTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        // Rethrows a failure result before any preference is read or written.
        ResultKt.throwOnFailure(arg);
        MainActivity mainActivity2 = this.activity;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity2);
        // The migration runs only when the stored version (0 if never written) differs from
        // MAX_RETRY; a matching version or a null SharedPreferences skips it.
        if (!(sharedPreferences == null || sharedPreferences.getInt("pref_key_setting_version", 0) == mainActivity2.MAX_RETRY)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // On API 30 and higher, a workspace setting of local_workspace is switched to
            // inapp_workspace; other values, and older releases, keep the stored choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String str = sharedPreferences.getString(mainActivity2.getString(R.string.key_workspace_location), null);
                if (str != null && str.equals("local_workspace")) {
                    edit.putString(mainActivity2.getString(R.string.key_workspace_location), "inapp_workspace");
                }
            }
            String string4 = sharedPreferences.getString("pref_key_usb232_baud_rate", null);
            if (string4 != null) {
                // Known rates map to enum names; for example, 9600 becomes BAUD_9600. An unknown
                // rate writes nothing to pref_key_baud_rate, but the old key is still removed.
                switch (string4) {
                    case "4800":
                        edit.putString("pref_key_baud_rate", "BAUD_4800");
                        break;
                    case "9600":
                        edit.putString("pref_key_baud_rate", "BAUD_9600");
                        break;
                    case "14400":
                        edit.putString("pref_key_baud_rate", "BAUD_14400");
                        break;
                    case "19200":
                        edit.putString("pref_key_baud_rate", "BAUD_19200");
                        break;
                }
                edit.remove("pref_key_usb232_baud_rate");
            }
            String string5 = sharedPreferences.getString("pref_key_usb232_data_bits", null);
            if (string5 != null) {
                // Only data bits 7 and 8 are carried over; the old key is removed in either case.
                if (string5.equals("7")) {
                    edit.putString("pref_key_data_bits", "DATABITS_7");
                } else if (string5.equals("8")) {
                    edit.putString("pref_key_data_bits", "DATABITS_8");
                }
                edit.remove("pref_key_usb232_data_bits");
            }
            String string6 = sharedPreferences.getString("pref_key_usb232_stop_bits", null);
            if (string6 != null) {
                // Only stop bits 1 and 2 are carried over; the old key is removed in either case.
                if (string6.equals("1")) {
                    edit.putString("pref_key_stop_bits", "STOPBITS_1");
                } else if (string6.equals("2")) {
                    edit.putString("pref_key_stop_bits", "STOPBITS_2");
                }
                edit.remove("pref_key_usb232_stop_bits");
            }
            String string7 = sharedPreferences.getString("pref_key_usb232_parity", null);
            if (string7 != null) {
                // Parity codes map 0 to PARITY_NONE, 1 to PARITY_EVEN and 2 to PARITY_ODD; any
                // other code writes nothing.
                switch (string7) {
                    case "0":
                        edit.putString("pref_key_parity", "PARITY_NONE");
                        break;
                    case "1":
                        edit.putString("pref_key_parity", "PARITY_EVEN");
                        break;
                    case "2":
                        edit.putString("pref_key_parity", "PARITY_ODD");
                        break;
                }
                edit.remove("pref_key_usb232_parity");
            }
            // The new version is written in the same edit as the copied values, so the next run
            // skips the migration. commit writes synchronously, and its boolean result is not
            // checked.
            edit.putInt("pref_key_setting_version", mainActivity2.MAX_RETRY);
            edit.commit();
        }
        return Unit.INSTANCE;
    }
}
