package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import com.dalnovio.nctrans.R;

import java.io.File;
import java.util.LinkedHashMap;

import app.storage.StorageDriverCache;
import app.storage.StorageDriver;
import permissions.BluetoothPermissions;

/** The app's storage drivers by id. */
public final class StorageDrivers {
    private static final String IN_APP_DRIVER = "92A61B8D529E4F0AB7F520726FC3DBD5";
    private static final String LOCAL_DRIVER = "609C835ABC0648CABD44A764945EC02F";

    /**
     * The storage driver with this id, built on first use and kept in StorageDriverCache.drivers:
     * the in-app NC_Code folder, or the local workspace (the granted document tree on API 30 and
     * up when there is one, else the workspace folder). Unknown ids give null.
     */
    public static StorageDriver forId(Context context, String driverId) {
        // The cache is keyed by id, so later calls with the same id return the cached instance.
        LinkedHashMap drivers = StorageDriverCache.drivers;
        StorageDriver driver = (StorageDriver) drivers.get(driverId);
        if (driver != null) {
            return driver;
        }
        if (IN_APP_DRIVER.equals(driverId)) {
            File documents = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            // Null when shared storage is unavailable. Nothing is cached then, so a later call
            // tries again.
            if (documents == null) {
                return null;
            }
            File dir = new File(documents, "NC_Code");
            dir.mkdirs();
            driver = new StorageDriver(context, dir, driverId);
        } else if (LOCAL_DRIVER.equals(driverId)) {
            // Below API 30 no tree is consulted, and the workspace folder is used.
            Uri tree = Build.VERSION.SDK_INT >= 30 ? grantedTree(context) : null;
            driver = tree != null ? new StorageDriver(tree, context, driverId)
                    : new StorageDriver(context, BluetoothPermissions.workspaceDir(context), driverId);
        } else {
            return null;
        }
        // Unknown ids and a missing documents folder return before this, so only built drivers are
        // cached.
        drivers.put(driverId, driver);
        return driver;
    }

    /** The saved document tree if still granted, else the first persisted writable tree (then saved). */
    private static Uri grantedTree(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.key_storage_tree_uri);
        String saved = prefs.getString(key, "");
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // With nothing saved, the first writable grant is taken. With a saved Uri, only a
            // grant with exactly that Uri string matches. Read-only grants never match.
            if (permission.isWritePermission() && (saved.isEmpty() || permission.getUri().toString().equals(saved))) {
                // Saving the Uri pins the choice, so later lookups keep picking the same tree.
                prefs.edit().putString(key, permission.getUri().toString()).apply();
                return permission.getUri();
            }
        }
        return null;
    }
}
