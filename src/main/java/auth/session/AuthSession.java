/*
 * Restores the stored authorization state when constructed. The encrypted __auth_information__
 * preference is decrypted and parsed as JSON holding expiry, refresh-deadline and permission
 * fields, and the public fields record the result. Any failure along the way goes to one catch,
 * which resets mode and both times.
 */
package auth.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import security.CipherHelper;

import state.AuthStatus;

public final class AuthSession {
    /**
     * These defaults describe a session with nothing loaded, and status stays AuthSuccess unless a
     * branch below changes it.
     */
    public boolean authorized = false;
    public long expiresAt = 0L;
    public long refreshAt = 0L;
    public int mode = 1;
    public AuthStatus status = AuthStatus.AuthSuccess;

    public final boolean isAuthorized() {
        return authorized;
    }

    public AuthSession(final Context context) {
        super();
        try {
            final var taskWrapper = new TaskWrapper(context);
            final var cipher = new CipherHelper(context, taskWrapper);
            final var sharedPreferences = (SharedPreferences) taskWrapper.payload;
            final var string = sharedPreferences.getString("__auth_information__", (String) null);

            // With no stored record, status becomes NoneAuth and authorized stays false.
            if (string != null) {
                String j;
                try {
                    j = cipher.decrypt(string);
                } catch (Exception e) {
                    // A decryption failure becomes null and is then turned into an exception, so
                    // it lands in the same catch as parse errors.
                    j = null;
                }

                if (j != null) {
                    final var jsonObject = new JSONObject(j);
                    final var long1 = jsonObject.getLong("next");
                    final var long2 = jsonObject.getLong("expired");
                    final var currentTimeMillis = java.lang.System.currentTimeMillis();
                    this.authorized = true;
                    this.expiresAt = long2;
                    this.refreshAt = long1;
                    // An expired value of -1 never expires. Any other value at or before now
                    // clears authorized; for example, expired 1000 with now at 2000 gives
                    // AuthExpired.
                    if (long2 != -1L && long2 <= currentTimeMillis) {
                        this.authorized = false;
                        this.status = AuthStatus.AuthExpired;
                    }

                    // Past the refresh deadline the record is rejected through the catch, which
                    // resets mode and both times but leaves authorized and status as they were set
                    // here.
                    if (currentTimeMillis > long1) {
                        this.status = AuthStatus.AuthRefreshExpired;
                        throw new Exception();
                    } else {
                        // These three values are discarded, but getInt still throws when a key is
                        // missing or is not a number, which sends the record to the catch.
                        jsonObject.getInt("usb");
                        jsonObject.getInt("bt");
                        jsonObject.getInt("send");
                        this.mode = jsonObject.getInt("receive");
                        return;
                    }
                } else {
                    throw new Exception();
                }
            } else {
                this.status = AuthStatus.NoneAuth;
            }
        } catch (Exception e) {
            this.mode = 1;
            this.expiresAt = 0L;
            this.refreshAt = 0L;
            Log.d("tag_app", "Auth show exception");
        }
    }
}
