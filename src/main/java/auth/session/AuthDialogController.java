package auth.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppHelpers;

/**
 * Activation controller: validates the stored serial or registers an entered one with the licence
 * server. Results go through EventDispatcher to the callbacks (Function0 on success, Function1
 * with the code on failure).
 */
public final class AuthDialogController {
    public final Object context;
    public Object onValidated;
    public Object onValidationFailed;
    public Object onRegistered;
    public Object onRegisterFailed;

    public AuthDialogController(Context context) {
        this.context = context;
    }

    /** Validation after start or resume. */
    public final void setAuthEnabled(boolean enabled) {
        // Validates the same way whatever enabled is.
        validate();
    }

    /** Validation asked for from the settings. */
    public final void setCancelable(boolean cancelable) {
        validate();
    }

    /** Without a stored serial there is nothing to validate (1000006, no message). */
    public final void validate() {
        TaskWrapper storage = new TaskWrapper((Context) context);
        SharedPreferences prefs = (SharedPreferences) storage.payload;
        String serial = prefs.getString("__serial_number__", null);
        EventDispatcher result = new EventDispatcher(this, 0);
        // A missing or empty serial reports 1000006 without any network call.
        if (serial == null || serial.isEmpty()) {
            result.i(1000006);
            return;
        }
        // An unset key hash is sent as "", and the outcome goes through the kind 0 callback.
        AppHelpers.fetchKeyAsync(serial, prefs.getString("__api_pub_rsa_key_update_hash__", ""), new AuthRequestCallback(storage, this, result, 0));
    }

    public final void register(String serial) {
        TaskWrapper storage = new TaskWrapper((Context) context);
        String hash = ((SharedPreferences) storage.payload).getString("__api_pub_rsa_key_update_hash__", "");
        // The entered serial is not stored here; the kind 1 callback receives it to store on
        // success.
        AppHelpers.fetchKeyAsync(serial, hash, new AuthRequestCallback(storage, this, serial, 1));
    }
}
