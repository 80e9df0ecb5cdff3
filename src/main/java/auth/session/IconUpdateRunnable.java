package auth.session;

import android.content.Context;
import android.content.SharedPreferences;

import r4.l_2;

/**
 * Result of a licence call: kind 0 gets the validation certificate, kind 1 the token of a
 * registered serial. Each stores what it got and reports 1000000, or a failure code.
 */
public final class IconUpdateRunnable implements TokenCallback {
    public final int kind;
    public final l_2 resultCallback;
    public final AuthDialogController controller;
    public final String serial;

    public IconUpdateRunnable(l_2 resultCallback, int kind, AuthDialogController controller) {
        this.kind = kind;
        this.resultCallback = resultCallback;
        this.controller = controller;
        this.serial = null;
    }

    /**
     * Kind 1 makes its own EventDispatcher kind 1 for the controller.
     */
    public IconUpdateRunnable(AuthDialogController controller, String serial) {
        this.kind = 1;
        this.resultCallback = new EventDispatcher(controller, 1);
        this.controller = controller;
        this.serial = serial;
    }

    @Override
    public void onResult(boolean ok, String value) {
        f(ok, value);
    }

    public final void f(Boolean ok, String value) {
        // A null or false ok, or a null or empty value, fails with 1000004 for kind 0 and 1000005
        // for kind 1.
        boolean got = ok != null && ok && value != null && !value.isEmpty();
        if (!got) {
            resultCallback.i(kind == 0 ? 1000004 : 1000005);
            return;
        }
        TaskWrapper storage = new TaskWrapper((Context) controller.context);
        if (kind == 0) {
            storage.saveAuthInformation(value);
            // The success time is stored in milliseconds.
            storage.saveLastAuthSuccessTime(System.currentTimeMillis());
            resultCallback.i(1000000);
            return;
        }
        SharedPreferences.Editor edit = ((SharedPreferences) storage.payload).edit();
        edit.putString("__serial_number__", serial);
        edit.putString("__author_token__", value);
        // commit writes before returning, so validate() below reads the new serial.
        edit.commit();
        // Registration success is reported before validation starts; validation reports its own
        // result.
        resultCallback.i(1000000);
        // The certificate comes with the validation that follows.
        controller.validate();
    }
}
