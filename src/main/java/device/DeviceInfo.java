package device;

import android.content.Context;
import android.provider.Settings;

/** The device id sent with licence requests. */
public final class DeviceInfo {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
