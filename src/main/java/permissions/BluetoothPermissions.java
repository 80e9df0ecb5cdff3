package permissions;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.dalnovio.nctrans.R;

import java.io.File;

/**
 * App helpers that the callers reach under several names: the workspace folder, the temp folder
 * and the Bluetooth runtime-permission check.
 */
public final class BluetoothPermissions {

    /**
     * The workspace folder NC_Code under the folder chosen in the settings (the shared Documents
     * folder by default): the settings save the folder it sits in, compare its parent with
     * Downloads and fall back to the old workspace's parent when a move fails.
     */
    public static File workspaceDir(Context context) {
        // NC_Code is always appended to the saved folder; e.g. a saved /x gives /x/NC_Code.
        String path = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.prefs_save_path), null);
        File dir = new File(path != null ? new File(path)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        // Every accessor below goes through here, so any call may create the folder.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * These aliases add no behaviour; they exist for callers using other names.
     */
    public static File getStorageRoot(Context context) {
        return workspaceDir(context);
    }

    public static File getDirectory(Context context) {
        return workspaceDir(context);
    }

    public static File getDefault(Context context) {
        return workspaceDir(context);
    }

    public static File getDefaultDirectory(Context context) {
        return workspaceDir(context);
    }

    public static File getWorkspaceDirectory(Context context) {
        return workspaceDir(context);
    }

    /** The app's own cache folder on shared storage (internal cache when there is none). */
    public static File getTempDir(Context context) {
        // The shared-storage cache is null when that storage is unavailable, hence the fallback.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** BLUETOOTH_CONNECT and BLUETOOTH_SCAN on API 31 and up; older versions need no runtime grant. */
    public static boolean hasPermissions(Context context) {
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        // 0 is PERMISSION_GRANTED; both grants are needed, and scan alone or connect alone is not
        // enough.
        return context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0
                && context.checkSelfPermission("android.permission.BLUETOOTH_SCAN") == 0;
    }

    public static boolean hasConnectPermission(Context context) {
        // Checks only BLUETOOTH_CONNECT; a missing scan grant still passes here.
        return Build.VERSION.SDK_INT < 31 || context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0;
    }

    public static boolean isGranted(Context context) {
        return hasPermissions(context);
    }

    public static boolean check(Context context) {
        return hasPermissions(context);
    }

    public static boolean hasBluetoothPermissions(Context context) {
        return hasPermissions(context);
    }

    /** kotlin.io.ByteStreamsKt.copyTo with the default buffer size. */
    public static long copy(java.io.InputStream in, java.io.OutputStream out) {
        // Returns the number of bytes copied; neither stream is closed here.
        return kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
    }
}
