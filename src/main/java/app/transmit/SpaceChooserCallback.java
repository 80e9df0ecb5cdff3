/*
 * Handles results returned to SpaceChooserActivity. Variant 0 opens local storage after RESULT_OK.
 * Any other variant handles a server result with result code 1, reading a base URL, a type and a
 * token. Type 1 uploads the current fragment's selection: each path is resolved through the
 * storage driver, and the found files go to a FileUploader through scanFiles. Type 2 prepares a
 * FileDownloader into the current folder and sends a GET to the server's /test path. Both paths
 * show a cancellable ProgressDialog tied to their worker.
 */
package app.transmit;

import android.content.Intent;
import android.view.View;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import androidx.activity.result.ActivityResult;
import activityresult.ActivityResultListener;
import app.config.AppConfigHolder;
import kotlin.collections.CollectionsKt;
import collections.Joins;
import app.data.SelectableItem;
import dialogs.ProgressDialog;
import app.drive.DriveFile;
import app.transfer.CallbackResumer;
import kotlin.jvm.internal.Intrinsics;
import listeners.DetailClickListener;
import app.picker.SpaceListFragment;
import com.github.kittinunf.fuel.core.Method;
import app.storage.DocumentFileHandle;
import kotlin.text.StringsKt;
import text.StringUtils;
import app.storage.StorageDriverCache;
import app.storage.StorageDriver;
import app.upload.FileDownloader;
import app.upload.FileUploader;
import app.upload.TaskProgressHandler;
import upload.UploadResultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class SpaceChooserCallback implements ActivityResultListener {
    public final int variant;
    public final SpaceChooserActivity activity;

    public SpaceChooserCallback(SpaceChooserActivity spaceChooserActivity, int variant) {
        this.variant = variant;
        this.activity = spaceChooserActivity;
    }

    @Override
    public final void onActivityResult(Object arg) {
        switch (this.variant) {
            case 0:
                ActivityResult result = (ActivityResult) arg;
                // -1 is Activity.RESULT_OK; any other code leaves the screen as it is.
                if (result.getResultCode() == -1) {
                    this.activity.openSpace("local_storage");
                    return;
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) arg;
                // Only result code 1 continues; without data, or with a type other than 1 or 2,
                // nothing happens.
                if (activityResult.getResultCode() != 1) {
                    return;
                }
                Intent data = activityResult.getData();
                if (data != null) {
                    String url = data.getStringExtra("base_url");
                    // A missing base_url is replaced by an empty string instead of stopping the
                    // flow.
                    if (url == null) {
                        url = "";
                    }
                    int type = data.getIntExtra("type", 0);
                    SpaceChooserActivity act = this.activity;

                    if (type != 1) {
                        if (type == 2) {
                            // Type 2 needs a token; without one, nothing is downloaded.
                            String string3 = data.getStringExtra("token");
                            if (string3 != null) {
                                String rootPath = act.getDriver().getRootPath();
                                SpaceListFragment spaceListFragment = act.currentFragment;
                                Intrinsics.checkNotNull(spaceListFragment);
                                // The target folder is the driver root plus the fragment's
                                // directory stack joined with slashes; for example, root /data
                                // with stack [a, b] gives /data/a/b. currentFragment must be
                                // non-null, or checkNotNull throws.
                                File root = new File(rootPath, Joins.joinToString(spaceListFragment.dirStack, "/", null, null, null, 62));
                                FileDownloader downloader = new FileDownloader(act, url, string3, root);
                                downloader.childEncoders = new SpaceChooserBackHandler(act, 1);
                                downloader.forceQuoting = false;
                                ProgressDialog progressDialog = new ProgressDialog(act);
                                String string4 = act.getString(R.string.title_upload_preparing);
                                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                                progressDialog.setMessage(string4);
                                // The cancel button is made visible both through the field and on
                                // the view, which may still be null here. Cancel is routed to the
                                // downloader through DetailClickListener kind 1.
                                progressDialog.cancelVisibility = 0;
                                View view = progressDialog.cancelButton;
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                                progressDialog.onCancel = new DetailClickListener(1, downloader);
                                progressDialog.show();
                                TaskProgressHandler progressHandler = new TaskProgressHandler(downloader, progressDialog, 0);
                                // Every trailing slash is trimmed from the base URL before /test
                                // is appended, so no double slash appears. The response passes
                                // through UploadResultHandler to the TaskProgressHandler that ties
                                // downloader and dialog together, and the request object is kept
                                // in downloader.config.
                                downloader.config = AppConfigHolder.INSTANCE.store.request(Method.GET, StringsKt.trimEnd(url, '/').concat("/test"), null).response(new UploadResultHandler(0, progressHandler));
                            }
                        }
                    } else {
                        // Type 1 also needs a token; without one, nothing is uploaded.
                        String string = data.getStringExtra("token");
                        if (string != null) {
                            SpaceListFragment spaceListFragment2 = act.currentFragment;
                            Intrinsics.checkNotNull(spaceListFragment2);
                            Iterable selectedItems = (Iterable) spaceListFragment2.getSelectedItems();
                            // Sized to the selection count and filled with each selected item's
                            // joined path, in selection order.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                            for (SelectableItem item : (Iterable<SelectableItem>) selectedItems) {
                                arrayList.add(item.storageFile.getJoinedPath());
                            }
                            String driverId = act.getDriver().getDriverId();
                            // The uploader gets the paths, the server URL, the token and the
                            // current driver's id; its result goes to SpaceChooserBackHandler
                            // variant 0.
                            FileUploader uploader = new FileUploader(act, arrayList, url, string, driverId);
                            uploader.resultCallback = new SpaceChooserBackHandler(act, 0);
                            uploader.cancelled = false;
                            ProgressDialog progressDialog2 = new ProgressDialog(act);
                            String string2 = act.getString(R.string.title_upload_preparing);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            progressDialog2.setMessage(string2);
                            progressDialog2.cancelVisibility = 0;
                            View view2 = progressDialog2.cancelButton;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                            }
                            // Cancel is routed to the uploader through DetailClickListener kind 2.
                            progressDialog2.onCancel = new DetailClickListener(2, uploader);
                            progressDialog2.show();
                            LinkedHashMap drivers = StorageDriverCache.drivers;
                            StorageDriver storageDriver = app.core.StorageDrivers.forId(act, driverId);
                            // Paths are resolved to files only when the driver id maps to a
                            // driver; otherwise nothing is queued.
                            if (storageDriver != null) {
                                ArrayList files = new ArrayList();
                                // resolve every selected path against the driver's root
                                for (String path : (ArrayList<String>) arrayList) {
                                    DriveFile driveFile;
                                    // Mode 0 resolves each path through document handles; every
                                    // other mode uses java.io.File paths under the root directory.
                                    switch (storageDriver.mode) {
                                        case 0: {
                                            // The path is split on '/' into segments for
                                            // findDocument; for example, a/b.txt becomes [a,
                                            // b.txt].
                                            DocumentFileHandle document = storageDriver.findDocument((String[]) CollectionsKt.toMutableList((Collection) StringUtils.split(path, new String[]{"/"})).toArray(new String[0]));
                                            if (document != null) {
                                                DocumentFileHandle rootDocument = (DocumentFileHandle) storageDriver.rootDocument;
                                                Intrinsics.checkNotNull(rootDocument);
                                                String documentDriverId = storageDriver.driverId;
                                                // A DriveFile is built only when both the document
                                                // and the root exist and the root is a directory. A
                                                // directory records its child count, and a file
                                                // records 0.
                                                if (document.exists() && rootDocument.exists() && rootDocument.isDirectory()) {
                                                    int childCount = document.isDirectory() ? document.listFiles().size() : 0;
                                                    long documentLength = document.size;
                                                    driveFile = new DriveFile(documentDriverId, document, rootDocument, childCount, documentLength);
                                                } else {
                                                    driveFile = null;
                                                }
                                                if (driveFile != null) {
                                                    break;
                                                }
                                            }
                                            // Reached when the document is not found or fails the
                                            // checks, so the path yields no file.
                                            driveFile = null;
                                            break;
                                        }
                                        default: {
                                            File rootDir = (File) storageDriver.root;
                                            File file = new File(rootDir, path);
                                            String storageId = (String) storageDriver.scope;
                                            if (file.exists() && rootDir.exists() && rootDir.isDirectory()) {
                                                File[] children;
                                                int length;
                                                // listFiles returns null for a non-directory or on
                                                // an I/O error, so the child count falls back to 0.
                                                if (file.isDirectory() && (children = file.listFiles()) != null) {
                                                    length = children.length;
                                                } else {
                                                    length = 0;
                                                }
                                                long fileLength = file.length();
                                                driveFile = new DriveFile(storageId, file, rootDir, length, fileLength);
                                                break;
                                            }
                                            driveFile = null;
                                            break;
                                        }
                                    }
                                    // Paths that do not resolve are skipped, so files can hold
                                    // fewer entries than the selection.
                                    if (driveFile != null) {
                                        files.add(driveFile);
                                    }
                                }
                                // The found files are queued on the uploader first, then
                                // CallbackResumer kind 2 continues with the ok flag and the
                                // progress dialog.
                                storageDriver.scanFiles(files, (ok, found) -> { uploader.queueFound((java.util.List) found); return new CallbackResumer(uploader, 2, progressDialog2).invoke(ok); });
                            }
                        }
                    }
                }
        }
    }
}
