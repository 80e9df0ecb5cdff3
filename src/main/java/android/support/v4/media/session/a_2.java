package android.support.v4.media.session;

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

import app.transfer2.PendingTransfers;
import app.transfer2.StorageDriver;
import permissions.BluetoothPermissions;

/**
 * Static app helpers that R8 merged into this class.
 */
public final class a_2 {
    /** Set once an app restart has been scheduled in this process. */
    public static boolean a_3;

    private static final String IN_APP_DRIVER = "92A61B8D529E4F0AB7F520726FC3DBD5";
    private static final String LOCAL_DRIVER = "609C835ABC0648CABD44A764945EC02F";

    /**
     * The storage driver with this id, built on first use and kept in PendingTransfers.entries:
     * the in-app NC_Code folder, or the local workspace (the granted document tree on API 30 and
     * up when there is one, else the workspace folder). Unknown ids give null.
     */
    public static StorageDriver o(Context context, String driverId) {
        LinkedHashMap drivers = PendingTransfers.entries;
        StorageDriver driver = (StorageDriver) drivers.get(driverId);
        if (driver != null) {
            return driver;
        }
        if (IN_APP_DRIVER.equals(driverId)) {
            File documents = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (documents == null) {
                return null;
            }
            File dir = new File(documents, "NC_Code");
            dir.mkdirs();
            driver = new StorageDriver(context, dir, driverId);
        } else if (LOCAL_DRIVER.equals(driverId)) {
            Uri tree = Build.VERSION.SDK_INT >= 30 ? grantedTree(context) : null;
            driver = tree != null ? new StorageDriver(tree, context, driverId)
                    : new StorageDriver(context, BluetoothPermissions.workspaceDir(context), driverId);
        } else {
            return null;
        }
        drivers.put(driverId, driver);
        return driver;
    }

    /** The saved document tree if still granted, else the first persisted writable tree (then saved). */
    private static Uri grantedTree(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.key_storage_tree_uri);
        String saved = prefs.getString(key, "");
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && (saved.isEmpty() || permission.getUri().toString().equals(saved))) {
                prefs.edit().putString(key, permission.getUri().toString()).apply();
                return permission.getUri();
            }
        }
        return null;
    }

    /** kotlin.collections.CollectionsKt.listOf(element). */
    public static java.util.List D(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    // SafeParcelWriter (play-services-basement) helpers, as the app/barcode parcelables call them.

    /** Starts an object header; the id argument is the fixed object-header id. */
    public static int Z(android.os.Parcel parcel, int headerId) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void c0(android.os.Parcel parcel, int headerStart) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /** Writes a field header of a fixed size; the caller writes the value after it. */
    public static void e0(android.os.Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void U(android.os.Parcel parcel, int id, String value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void T(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static void V(android.os.Parcel parcel, int id, String[] value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeStringArray(parcel, id, value, false);
    }

    public static <T extends android.os.Parcelable> void W(android.os.Parcel parcel, int id, T[] value, int flags) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(parcel, id, value, flags, false);
    }

    public static void P(android.os.Parcel parcel, int id, byte[] value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArray(parcel, id, value, false);
    }
}
