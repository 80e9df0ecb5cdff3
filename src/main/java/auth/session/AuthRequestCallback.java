/*
 * Runs one of three encrypted Firebase callable requests, chosen by kind, after d reports whether
 * the API public key is usable. When d passes a new key, the key and its update hash are stored
 * first. Each request then reads the stored key and credentials from shared preferences, encrypts
 * a JSON body with a fresh session key, and calls apiv1_validation for kind 0, apiv1_register for
 * kind 1, or apiv1_removeAuthorization for any other kind. The task's outcome reaches an
 * IconUpdateRunnable or a ResultHandler through ListenerAdapter objects that run on the main
 * thread.
 */
package auth.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch.ListenerAdapter;
import app.transfer.CallbackResumer;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.functions.FirebaseFunctions;
import app.transmit.ResultHandler;

import com.dalnovio.nctrans.SettingsActivity;

import device.DeviceInfo;

import dialogs.ProgressDialog;

import g4.t_2;

import helpers.BluetoothPermissions;

import org.json.JSONObject;

import r4.l_2;

import checks.NullChecks;

public final class AuthRequestCallback implements f4.a_2 {
    /**
     * Its payload is the SharedPreferences that every branch reads and writes, and it also
     * receives the API key update hash.
     */
    public final TaskWrapper storage;
    /**
     * The types of target and callback change with kind: an AuthDialogController and an l_2 for
     * kind 0, an AuthDialogController and the serial number String for kind 1, and a
     * ProgressDialog and a SettingsFragment otherwise.
     */
    public final Object target;
    public final Object callback;
    /**
     * Selects the branch in d, and every value other than 0 and 1 takes the default branch.
     */
    public final int kind;

    public AuthRequestCallback(final TaskWrapper storage, final Object target, final Object callback, final int kind) {
        super();
        this.kind = kind;
        this.storage = storage;
        this.target = target;
        this.callback = callback;
    }

    /**
     * b must be non-null because if (b) unboxes it, and false skips the request. When b1 is
     * exactly TRUE, s is stored as the new public key and s2, or an empty string when s2 is null,
     * is saved as the update hash before anything is read back.
     */
    @Override
    public final void d(final Boolean b, final Boolean b1, final String s, final String s2) {
        var storage = this.storage;
        var callback = this.callback;
        var target = this.target;
        switch (this.kind) {
            case 0: {
                final var authDialogController = (AuthDialogController) target;
                final var resultCallback = (l_2) callback;
                if (b) {
                    final var sharedPreferences = (SharedPreferences) storage.payload;
                    if (NullChecks.areEqual(b1, Boolean.TRUE)) {
                        final var edit = sharedPreferences.edit();
                        edit.putString("__api_pub_rsa_key__", s);
                        // The key is written before the reads below, so the request is encrypted
                        // with the key that was just received.
                        edit.commit();
                        storage.saveApiKeyUpdateHash(s2 == null ? "" : s2);
                    }
                    // A missing preference becomes an empty string, so a device with no stored
                    // serial or token still sends the request, with empty values.
                    final var string = sharedPreferences.getString("__api_pub_rsa_key__", (String) null);
                    final var publicKey = string == null ? "" : string;
                    final var serial = sharedPreferences.getString("__serial_number__", (String) null);
                    final var serialNumber = serial == null ? "" : serial;
                    final var token = sharedPreferences.getString("__author_token__", (String) null);
                    final var authorToken = token == null ? "" : token;
                    final var iconUpdateRunnable = new IconUpdateRunnable(resultCallback, 0, authDialogController);
                    Context context = (Context) authDialogController.context;
                    // Kind 0 sends the serial, the author token, the device id and the product id.
                    final var listOf = t_2.U(new f4.e_2[]{new f4.e_2("sn", serialNumber), new f4.e_2("token", authorToken), new f4.e_2("deviceId", DeviceInfo.getDeviceId(context)), new f4.e_2("productId", "YOUR_PRODUCT_ID")});
                    final var map = t_2.Z(listOf);
                    // A new session key is made for every request. encryptPayload takes the JSON
                    // text, this session key and the stored public key, and the data and key
                    // fields of its result form the body.
                    final var sessionKey = BluetoothPermissions.generateSessionKey();
                    final var string2 = new JSONObject(map).toString();
                    final var encrypted = BluetoothPermissions.encryptPayload(string2, sessionKey, publicKey);

                    // The body also carries the current time in milliseconds, read at the moment
                    // the request is built.
                    final var clearData = new f4.e_2[]{new f4.e_2("data", (String) encrypted.data), new f4.e_2("key", (String) encrypted.key), new f4.e_2("time", Long.valueOf(java.lang.System.currentTimeMillis()))};
                    final var clearData1 = t_2.U(clearData);

                    // Only getting and calling the callable are guarded here, so an exception from
                    // the encryption steps above leaves d instead of reaching iconUpdateRunnable.
                    try {
                        final FirebaseFunctions instance = FirebaseFunctions.getInstance();
                        final var callable = instance.getHttpsCallable("apiv1_validation");
                        final var task = callable.call(clearData1);
                        // This adapter is registered for failure and wraps iconUpdateRunnable
                        // alone, without the session key.
                        final var successListener = new ListenerAdapter(27, iconUpdateRunnable);
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, successListener);
                        // The success listener keeps the session key, so the reply can be handled
                        // with the same key used for this request.
                        final var failureListener = new ListenerAdapter(28, new CallbackResumer(sessionKey, 11, iconUpdateRunnable));
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, failureListener);
                        return;
                    } catch (Exception e2) {
                        // A failure to start the call is reported here with an empty string, while
                        // kind 1 passes null at the same point.
                        iconUpdateRunnable.f(Boolean.FALSE, "");
                        return;
                    }
                }

                // When b is false, the result callback gets code 1000002 if it is set, and no
                // request is sent.
                if (resultCallback != null) {
                    resultCallback.i(1000002);
                    return;
                }

                return;
            }

            case 1: {
                final var authDialogController1 = (AuthDialogController) target;
                if (b) {
                    final var sharedPreferences2 = (SharedPreferences) storage.payload;
                    if (NullChecks.areEqual(b1, Boolean.TRUE)) {
                        final var edit2 = sharedPreferences2.edit();
                        edit2.putString("__api_pub_rsa_key__", s);
                        edit2.commit();
                        storage.saveApiKeyUpdateHash(s2 == null ? "" : s2);
                    }
                    final var string3 = sharedPreferences2.getString("__api_pub_rsa_key__", (String) null);
                    final var publicKey2 = string3 == null ? "" : string3;
                    // For kind 1 the serial number comes from callback instead of the preferences,
                    // and no author token is sent.
                    final var serialNumber2 = (String) callback;
                    // Unlike kind 0, this IconUpdateRunnable is built from the controller and the
                    // serial number, not from a result callback.
                    final var iconUpdateRunnable2 = new IconUpdateRunnable(authDialogController1, serialNumber2);
                    Context context2 = (Context) authDialogController1.context;
                    final var listOf2 = t_2.U(new f4.e_2[]{new f4.e_2("sn", serialNumber2), new f4.e_2("deviceId", DeviceInfo.getDeviceId(context2)), new f4.e_2("productId", "YOUR_PRODUCT_ID")});
                    final var map2 = t_2.Z(listOf2);
                    final var sessionKey2 = BluetoothPermissions.generateSessionKey();
                    final var string4 = new JSONObject(map2).toString();
                    final var encrypted2 = BluetoothPermissions.encryptPayload(string4, sessionKey2, publicKey2);

                    final var clearData2 = new f4.e_2[]{new f4.e_2("data", (String) encrypted2.data), new f4.e_2("key", (String) encrypted2.key), new f4.e_2("time", Long.valueOf(java.lang.System.currentTimeMillis()))};
                    final var clearData3 = t_2.U(clearData2);

                    try {
                        final FirebaseFunctions instance2 = FirebaseFunctions.getInstance();
                        final var callable2 = instance2.getHttpsCallable("apiv1_register");
                        final var task2 = callable2.call(clearData3);
                        final var successListener2 = new ListenerAdapter(23, iconUpdateRunnable2);
                        task2.addOnFailureListener(TaskExecutors.MAIN_THREAD, successListener2);
                        final var failureListener2 = new ListenerAdapter(24, new CallbackResumer(sessionKey2, 9, iconUpdateRunnable2));
                        task2.addOnSuccessListener(TaskExecutors.MAIN_THREAD, failureListener2);
                        return;
                    } catch (Exception e3) {
                        iconUpdateRunnable2.f(Boolean.FALSE, null);
                        return;
                    }
                }

                // When b is false, the failure goes to the controller's onRegisterFailed with code
                // 1000002, because callback holds the serial number in this branch.
                final var errorHandler = (l_2) authDialogController1.onRegisterFailed;
                if (errorHandler != null) {
                    errorHandler.i(1000002);
                    return;
                }

                return;
            }

            default: {
                final var progressDialog = (ProgressDialog) target;
                final var fragment = (SettingsActivity.SettingsFragment) callback;
                if (b) {
                    final var sharedPreferences3 = (SharedPreferences) storage.payload;
                    if (NullChecks.areEqual(b1, Boolean.TRUE)) {
                        final var edit3 = sharedPreferences3.edit();
                        edit3.putString("__api_pub_rsa_key__", s);
                        edit3.commit();
                        storage.saveApiKeyUpdateHash(s2 == null ? "" : s2);
                    }
                    // The default kind sends the serial, the token and the product id, but no
                    // device id.
                    final var serial3 = sharedPreferences3.getString("__serial_number__", (String) null);
                    final var serialNumber3 = serial3 == null ? "" : serial3;
                    final var token3 = sharedPreferences3.getString("__author_token__", (String) null);
                    final var authorToken2 = token3 == null ? "" : token3;
                    final var string5 = sharedPreferences3.getString("__api_pub_rsa_key__", (String) null);
                    final var publicKey3 = string5 == null ? "" : string5;
                    // This ResultHandler, built from the preferences wrapper, the fragment and the
                    // progress dialog, takes the place that IconUpdateRunnable has in the other
                    // branches.
                    final var resultHandler = new ResultHandler(storage, fragment, progressDialog, 0);
                    final var listOf3 = t_2.U(new f4.e_2[]{new f4.e_2("sn", serialNumber3), new f4.e_2("token", authorToken2), new f4.e_2("productId", "YOUR_PRODUCT_ID")});
                    final var map3 = t_2.Z(listOf3);
                    final var sessionKey3 = BluetoothPermissions.generateSessionKey();
                    final var string6 = new JSONObject(map3).toString();
                    final var encrypted3 = BluetoothPermissions.encryptPayload(string6, sessionKey3, publicKey3);

                    final var clearData4 = new f4.e_2[]{new f4.e_2("data", (String) encrypted3.data), new f4.e_2("key", (String) encrypted3.key), new f4.e_2("time", Long.valueOf(java.lang.System.currentTimeMillis()))};
                    final var clearData5 = t_2.U(clearData4);

                    try {
                        final FirebaseFunctions instance3 = FirebaseFunctions.getInstance();
                        final var callable3 = instance3.getHttpsCallable("apiv1_removeAuthorization");
                        final var task3 = callable3.call(clearData5);
                        final var successListener3 = new ListenerAdapter(25, resultHandler);
                        task3.addOnFailureListener(TaskExecutors.MAIN_THREAD, successListener3);
                        final var failureListener3 = new ListenerAdapter(26, new CallbackResumer(sessionKey3, 10, resultHandler));
                        task3.addOnSuccessListener(TaskExecutors.MAIN_THREAD, failureListener3);
                        return;
                    } catch (Exception e4) {
                        // A failure to start the call reaches the same handler, with FALSE only.
                        resultHandler.invoke(Boolean.FALSE);
                        return;
                    }
                }

                // Without a usable key, the progress dialog is closed and the fragment's reset
                // dialog is shown, and nothing is sent.
                progressDialog.dismiss();
                fragment.showResetDialog();
                return;
            }
        }
    }
}
