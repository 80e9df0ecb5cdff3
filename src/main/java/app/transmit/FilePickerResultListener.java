/*
 * Handles two kinds of activity result for the settings fragment, chosen by type. Type 0 takes a
 * folder tree URI and turns it into a filesystem path, by provider authority for document URIs and
 * by scheme otherwise. It rejects the parent of the app's temp directory and anything under that
 * directory, then probes the folder by writing and deleting a random temp file. A folder that
 * passes is given to moveWorkspace; any other OK result shows a warning toast, and a cancelled
 * result does nothing. Any other type reads base_url and token extras and sends a GET request
 * whose response goes to a ResultListener; missing extras show an error dialog.
 */
package app.transmit;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.core.ContentPaths;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SettingsActivity;

import app.config.AppConfigHolder;
import auth.session.TaskWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import listeners.ResultListener;
import com.github.kittinunf.fuel.core.Request;
import permissions.BluetoothPermissions;
import androidx.fragment.app.FragmentActivity;
import alerts.AlertDialogBuilder;

public final class FilePickerResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * Fixed at construction; selects which result branch runs.
     */
    public final int type;
    public final SettingsActivity.SettingsFragment host;

    public FilePickerResultListener(SettingsActivity.SettingsFragment settingsFragment, int type) {
        this.type = type;
        this.host = settingsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult arg) {
        int i = this.type;
        ActivityResult activityResult = (ActivityResult) arg;
        switch (i) {
            case 0: {
                SettingsActivity.SettingsFragment host = this.host;
                final Context context = host.requireContext();

                // -1 is Activity.RESULT_OK. A cancelled picker skips everything, including the
                // toast.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    Uri data2 = data != null ? data.getData() : null;
                    if (data2 != null) {
                        // The picker returns a tree URI; building the URI of the tree's root
                        // document lets the document checks below apply to it.
                        Uri uri = DocumentsContract.buildDocumentUriUsingTree(data2,
                                DocumentsContract.getTreeDocumentId(data2));
                        Intrinsics.checkNotNull(uri);
                        String fullPathFromUri;
                        // Document URIs are resolved per provider authority, and anything else
                        // falls back to the scheme checks further down.
                        if (DocumentsContract.isDocumentUri(context, uri)) {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                Intrinsics.checkNotNull(documentId);
                                Pattern pattern = Pattern.compile(":");
                                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                Matcher matcher = pattern.matcher(documentId);
                                List list;
                                // Works like a regex split on ':'. An id with no ':' becomes one
                                // part; otherwise each piece between matches is kept, including an
                                // empty trailing piece.
                                if (!matcher.find()) {
                                    list = kotlin.collections.CollectionsKt.listOf(documentId.toString());
                                } else {
                                    ArrayList parts = new ArrayList<>(10);
                                    int start = 0;
                                    do {
                                        parts.add(documentId.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    parts.add(documentId.subSequence(start, documentId.length()).toString());
                                    list = parts;
                                }
                                String[] segments = (String[]) ((Collection) list).toArray(new String[0]);
                                // E.g. "primary:Documents/Work" splits into ["primary",
                                // "Documents/Work"], and the path becomes the external storage
                                // directory plus "/Documents/Work". The volume root "primary:"
                                // gives an empty second part and a path ending in "/".
                                if ("primary".equalsIgnoreCase(segments[0])) {
                                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                    String relativePath = segments[1];
                                    fullPathFromUri = externalStorageDirectory + "/" + relativePath;
                                } else {
                                    // Any volume other than primary maps to no path, which ends in
                                    // the warning toast.
                                    fullPathFromUri = null;
                                }
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())
                                    && StringsKt.toLongOrNull(DocumentsContract.getDocumentId(uri)) == null) {
                                // A Downloads id that is no number is "raw:" and a path, or a root
                                // such as "downloads" that maps to no path.
                                String documentId = DocumentsContract.getDocumentId(uri);
                                // Strips the four-character prefix; e.g.
                                // "raw:/storage/emulated/0/Download/x" gives
                                // "/storage/emulated/0/Download/x".
                                fullPathFromUri = documentId.startsWith("raw:") ? documentId.substring(4) : null;
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                                // Numeric Downloads ids are looked up in the downloads table.
                                Number number = Long.valueOf(documentId);
                                Intrinsics.checkNotNullExpressionValue(number, "valueOf(...)");
                                Uri contentUri = ContentUris.withAppendedId(downloadsUri, number.longValue());
                                Intrinsics.checkNotNullExpressionValue(contentUri, "withAppendedId(...)");
                                fullPathFromUri = ContentPaths.dataPath(context, contentUri, null, null);
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                Intrinsics.checkNotNull(documentId);
                                Pattern pattern = Pattern.compile(":");
                                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                Matcher matcher = pattern.matcher(documentId);
                                List list;
                                if (!matcher.find()) {
                                    list = kotlin.collections.CollectionsKt.listOf(documentId.toString());
                                } else {
                                    ArrayList parts = new ArrayList<>(10);
                                    int start = 0;
                                    do {
                                        parts.add(documentId.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    parts.add(documentId.subSequence(start, documentId.length()).toString());
                                    list = parts;
                                }
                                String[] segments = (String[]) ((Collection) list).toArray(new String[0]);
                                // The part before ':' picks the media table and the part after is
                                // bound to "_id=?"; e.g. "image:17" looks up _id 17 in the
                                // external images table. Any other media type passes a null table
                                // URI.
                                String mediaType = segments[0];
                                fullPathFromUri = ContentPaths.dataPath(context,
                                        "image".equals(mediaType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        : "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        : "audio".equals(mediaType) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null,
                                        "_id=?", new String[]{segments[1]});
                            } else {
                                fullPathFromUri = null;
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            // For this one authority the last path segment is taken as the path;
                            // other content URIs go to ContentPaths.dataPath.
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                fullPathFromUri = uri.getLastPathSegment();
                            } else {
                                fullPathFromUri = ContentPaths.dataPath(context, uri, null, null);
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            // A file URI already carries its path.
                            fullPathFromUri = uri.getPath();
                        } else {
                            fullPathFromUri = null;
                        }

                        // Stays false unless every check below passes, so an early miss at any
                        // step falls through to the toast.
                        boolean isAppRestrictedDirectory = false;
                        if (fullPathFromUri != null) {
                            // The temp directory and its parent are both excluded as workspaces; a
                            // temp directory with no parent rejects the choice as well.
                            File cacheDirectory = BluetoothPermissions.getTempDir(context);
                            File file2 = cacheDirectory.getParentFile();
                            if (file2 != null) {
                                File parentFile = cacheDirectory.getParentFile();
                                if (!Intrinsics.areEqual(
                                        parentFile != null ? parentFile.getAbsolutePath() : null,
                                        fullPathFromUri)) {

                                    String absolutePath = cacheDirectory.getAbsolutePath();
                                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");

                                    // The prefix test ignores case; e.g. with a temp directory
                                    // /data/app/cache, the choice /data/app/cache/sub is rejected.
                                    if (!StringsKt.startsWith(fullPathFromUri, absolutePath, true)) {
                                        File selectedDir = new File(fullPathFromUri);
                                        // A random UUID name keeps the probe from hitting an
                                        // existing file.
                                        File testFile = new File(selectedDir, UUID.randomUUID() + ".tmp");
                                        boolean permissionGranted = false;
                                        boolean writable = false;

                                        // Creation or write failures are only printed; the checks
                                        // below judge by what ended up on disk.
                                        try {
                                            testFile.createNewFile();
                                            FilesKt.writeText(testFile, "jjjjj",
                                                    Charsets.UTF_8);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // A probe that exists and can be read counts as access. It
                                        // is deleted before the decision in every case.
                                        permissionGranted = testFile.canRead();
                                        writable = testFile.exists();

                                        if (testFile.exists()) {
                                            testFile.delete();
                                        }

                                        // The choice must also be an existing directory. Only then
                                        // is the workspace moved, and the return skips the toast.
                                        isAppRestrictedDirectory = (selectedDir.isDirectory()
                                                && permissionGranted)
                                                && writable;

                                        if (isAppRestrictedDirectory) {
                                            host.moveWorkspace(selectedDir);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Toast.makeText(context,
                            R.string.warning_select_custom_private_workspace, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
            default:
                // Other types need RESULT_OK and a data Intent; otherwise they return without any
                // message.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        String baseUrl = data.getStringExtra("base_url");
                        String token = data.getStringExtra("token");

                        SettingsActivity.SettingsFragment host = this.host;
                        FragmentActivity activity = host.requireActivity();
                        // Wraps the activity with the URL and token, and is handed to the response
                        // listener below.
                        TaskWrapper deviceSettingsStore = new TaskWrapper(activity, baseUrl, token);

                        // Both extras are needed; if either is missing, an error dialog about
                        // unsupported QR content is shown instead.
                        if (baseUrl != null && token != null) {
                            Log.d("tag_ncdroptest", "Send request to : " + baseUrl);
                            // The token is appended as a query parameter; e.g. base URL B and
                            // token abc request B?token=abc.
                            Request requestBuilderRequest = AppConfigHolder.INSTANCE.store.request(com.github.kittinunf.fuel.core.Method.GET, baseUrl + "?token=" + token, null);
                            // The response goes to ResultListener type 2, which holds the
                            // TaskWrapper. Returning here skips the error dialog.
                            requestBuilderRequest.response((kotlin.jvm.functions.Function1) new ResultListener(2, deviceSettingsStore));
                            return;
                        }
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                        alertDialogBuilder.setTitle(R.string.error);
                        alertDialogBuilder.setMessage(R.string.not_support_qr_code_content);
                        alertDialogBuilder.setPositiveButton(R.string.okay, null);
                        alertDialogBuilder.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
