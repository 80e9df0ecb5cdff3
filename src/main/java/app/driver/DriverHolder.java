package app.driver;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.dalnovio.nctrans.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.storage.StorageDriver;

/**
 * Where received programs are saved: the workspace driver chosen in the settings, or a driver and
 * folder the user picked (driver, foldStack). Also writes the temp copies used for comparison.
 */
public final class DriverHolder {
    /** The temp folder (cache/NC_Code_Temp), known once the splash screen or a holder set it up. */
    public static File tempDir;

    public final Context context;
    public final StorageDriver defaultDriver;
    public StorageDriver driver;
    /** Folder names from the driver's root to the save folder. */
    public List foldStack = new ArrayList();

    public DriverHolder(Context context) {
        this.context = context;
        String location = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_workspace_location), null);
        // Only "inapp_workspace" selects the in-app folder; a missing or different setting picks
        // the local workspace driver.
        this.defaultDriver = app.core.StorageDrivers.forId(context, "inapp_workspace".equals(location)
                ? "92A61B8D529E4F0AB7F520726FC3DBD5" : "609C835ABC0648CABD44A764945EC02F");
        // Every new holder resets the shared tempDir that the static writeTempFile reads.
        tempDir = new File(context.getCacheDir(), "NC_Code_Temp");
    }

    /** Writes bytes to a new file in the temp folder; null when it cannot be written. */
    public static File writeTempFile(String name, byte[] bytes) {
        File dir = tempDir;
        if (dir == null) {
            // Nothing is written until a holder or the splash screen has set tempDir.
            return null;
        }
        return writeTempFile(dir, name, bytes);
    }

    /** Writes bytes to a new file in the given folder; null when it cannot be written. */
    public static File writeTempFile(File dir, String name, byte[] bytes) {
        // Creates the folder when needed. An existing file with the same name is truncated and
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces the characters file names may not hold. */
    public static String sanitizeName(String name) {
        // Each of \ / : * ? " < > | becomes _, e.g. "a/b:c.nc" gives "a_b_c.nc".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
