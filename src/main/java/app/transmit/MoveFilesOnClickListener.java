/*
 * Moves the workspace's files when the confirming dialog button is clicked. It first lists every
 * file under the old directory and saves the new workspace path. It then copies each file into the
 * directory that path now resolves to and updates a progress dialog as it goes. Once all copies
 * finish, it deletes the old directory, shows a toast and starts a cache scan that receives the
 * file list and the dialog. Any exception sets the workspace to the old directory's parent and
 * closes the dialog.
 */
package app.transmit;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalnovio.nctrans.SettingsActivity;

import app.scan.MultiAction;
import dialogs.ProgressDialog;
import kotlin.io.FilesKt;
import app.core.AppHelpers;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;
import permissions.BluetoothPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import com.dalnovio.nctrans.R;

public final class MoveFilesOnClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity.SettingsFragment activity;
    public final File sourceDir;
    public final File targetDir;

    public MoveFilesOnClickListener(SettingsActivity.SettingsFragment settingsFragment, File file, File file2) {
        this.activity = settingsFragment;
        this.sourceDir = file;
        this.targetDir = file2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity.SettingsFragment settingsFragment = activity;
        Context context = settingsFragment.requireContext();
        ArrayList arrayList = new ArrayList();
        File src = sourceDir;
        // The file list is built before the workspace path changes, so it holds the old locations.
        AppHelpers.collectFiles(context, src, arrayList);
        String absolutePath = src.getAbsolutePath();
        File targetDir = this.targetDir;
        // The path is saved first, and getWorkspaceDirectory then supplies the directory actually
        // used as the new path prefix, rather than targetDir.
        settingsFragment.saveWorkspacePath(targetDir, false);
        File selectedDir = BluetoothPermissions.getWorkspaceDirectory(settingsFragment.requireContext());
        Context context2 = settingsFragment.requireContext();
        ProgressDialog progressDialog = new ProgressDialog(context2);
        progressDialog.setMessageRes(R.string.msg_moving_files);
        progressDialog.show();
        try {
            Iterator it = arrayList.iterator();
            int i2 = 0;
            while (it.hasNext()) {
                File srcFile = (File) it.next();
                String path = srcFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
                Intrinsics.checkNotNull(absolutePath);
                String selectedDir2 = selectedDir.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(selectedDir2, "getAbsolutePath(...)");
                // Map the file's path from the old workspace into the new one
                String after = StringUtils.replace(path, absolutePath, selectedDir2);
                // uniqueFile gives a non-clashing name, and copyTo runs with overwrite false and a
                // buffer of 8192 bytes. For example, with an old workspace /a/ws and a new one
                // /b/ws, /a/ws/x.nc maps to /b/ws/x.nc.
                File targetFile = AppHelpers.uniqueFile(new File(after));
                FilesKt.copyTo(srcFile, targetFile, false, 8192);
                i2++;
                // The counter goes up after each copy, so with 10 files the third copy shows the
                // moving-files text followed by (3 / 10).
                progressDialog.setMessage(settingsFragment.getString(R.string.msg_moving_files) + "(" + i2 + " / " + arrayList.size() + ")");
            }
            // The source is deleted only after every copy has returned. An exception during any
            // copy jumps to the handler and leaves the source in place.
            FilesKt.deleteRecursively(src);
            src.delete();
            Toast.makeText(settingsFragment.requireContext(), R.string.msg_move_done, Toast.LENGTH_LONG).show();
            // On success the dialog is not dismissed here. It is handed to MultiAction kind 1
            // together with the file list.
            AppHelpers.scanCacheDirectory(settingsFragment.requireContext(), new MultiAction(settingsFragment, arrayList, progressDialog, 1));
        } catch (Exception exception) {
            exception.printStackTrace();
            // The fallback workspace is the parent of the old directory. If that directory has no
            // parent, the saved new path stays.
            if (src.getParentFile() != null) {
                File parentFile = src.getParentFile();
                Intrinsics.checkNotNull(parentFile);
                settingsFragment.saveWorkspacePath(parentFile, false);
            }
            progressDialog.dismiss();
        }
    }
}
