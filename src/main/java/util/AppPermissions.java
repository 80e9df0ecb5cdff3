package util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the splash screen asks for, and the device id it logs.
 */
public final class AppPermissions {

    /** Storage (before API 33, where it no longer exists), location and phone state. */
    public static List<String> requiredPermissions() {
        List<String> permissions = new ArrayList<>();
        // Storage permissions are requested only below API 33.
        if (Build.VERSION.SDK_INT < 33) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Location is requested at both coarse and fine precision.
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        return permissions;
    }

    public static String deviceId(Context context) {
        // The id is read on every call; nothing is cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
