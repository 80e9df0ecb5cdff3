/*
 * Uploads local files one at a time to a server as multipart POST requests. queueFound turns
 * folder records into UploadItems that hold the file and its folder parts. uploadNext then takes
 * the next item from a LinkedList, Base64-encodes the joined folder path into the dir query
 * parameter, and starts an asynchronous request whose progress and response go to UiThreadCallback
 * and UploadRetryHandler. The chain ends with TRUE to resultCallback when the list is empty or
 * cancelled is set, or with FALSE when a request cannot be started.
 */
package app.upload;

import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.BlobDataPart;
import com.github.kittinunf.fuel.core.requests.UploadRequest;

import com.github.kittinunf.fuel.core.requests.CancellableRequest;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.transmit.SpaceChooserBackHandler;

import dialogs.ProgressDialog;

import app.codec.Base64Alphabets;

import kotlin.text.Charsets;

import app.drive.DriveFile;
import app.drive.BaseFolderRecord;

import app.config.AppConfigHolder;

import collections.Joins;

import kotlin.jvm.internal.Intrinsics;

public final class FileUploader {
    /**
     * Checked only before each item is started, so setting it does not stop the request already
     * running.
     */
    public boolean cancelled;
    public SpaceChooserBackHandler resultCallback;
    public CancellableRequest currentCall;
    public final Activity activity;
    public final String baseUrl;
    public final String token;
    public final ArrayList uploadQueue;

    public FileUploader(Activity activity, ArrayList items, String baseUrl, String token, String driverId) {
        Intrinsics.checkNotNullParameter(driverId, "driverId");
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.token = token;
        this.uploadQueue = new ArrayList();
    }

    /** Queues the scanned files; a picked folder's files keep that folder and their sub-folders as parts. */
    public final void queueFound(List records) {
        for (Object o : records) {
            BaseFolderRecord record = (BaseFolderRecord) o;
            ArrayList parts = new ArrayList();
            // Records with an empty baseFolderName get no parts. Otherwise empty segments of
            // documentId are dropped, so base "Photos" with documentId "a//b" yields [Photos, a,
            // b].
            if (record.baseFolderName.length() > 0) {
                parts.add(record.baseFolderName);
                for (String part : String.valueOf(record.documentId).split("/")) {
                    if (part.length() > 0) {
                        parts.add(part);
                    }
                }
            }
            this.uploadQueue.add(new UploadItem(record.parent, parts));
        }
    }

    /**
     * One step of the chain: index and total are passed through to the progress and response
     * handlers, and linkedList is consumed with poll, so each call removes the item it uploads.
     */
    public final void uploadNext(int index, int total, LinkedList linkedList, ProgressDialog progressDialog) {
        try {
            Method httpMethod = Method.POST;
            UploadItem uploadItem = (UploadItem) linkedList.poll();
            Activity activity = this.activity;
            if (uploadItem != null && !this.cancelled) {
                String joined = Joins.joinToString((Iterable) uploadItem.parts, "/", null, null, null, 62);
                List list = Base64Alphabets.urlSafeAlphabet;
                Intrinsics.checkNotNullParameter(joined, "$this$encodeBase64ToString");
                byte[] bytes = joined.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                // Base64-encodes the joined path, three input bytes to four output characters
                byte[] encoded = new byte[(bytes.length + 2) / 3 * 4];
                // Bytes up to fullGroupsEnd form whole 3-byte groups, and the 0, 1 or 2 bytes left
                // over are padded below. For 5 bytes, fullGroupsEnd is 3 and the output is
                // (5+2)/3*4 = 8 characters.
                int fullGroupsEnd = bytes.length - bytes.length % 3;
                int in = 0;
                int out = 0;
                byte[] table;
                while (true) {
                    table = Base64Alphabets.standardAlphabetBytes;
                    if (in >= fullGroupsEnd) {
                        break;
                    }
                    byte first = bytes[in];
                    int thirdIndex = in + 2;
                    byte second = bytes[in + 1];
                    in += 3;
                    byte third = bytes[thirdIndex];
                    // Each group's 24 bits are split into four 6-bit indices; for the bytes 0x61
                    // 0x62 0x63 the indices are 24, 22, 9 and 35.
                    encoded[out] = table[(first & 0xff) >> 2];
                    encoded[out + 1] = table[(second & 0xff) >> 4 | (first & 3) << 4];
                    int lastOut = out + 3;
                    encoded[out + 2] = table[(second & 0xf) << 2 | (third & 0xff) >> 6];
                    out += 4;
                    encoded[lastOut] = table[third & 0x3f];
                }
                // Two leftover bytes give three characters and one '=' (61). One leftover byte
                // gives two characters and '=='. When nothing is left over, nothing is added.
                int remaining = bytes.length - fullGroupsEnd;
                if (remaining != 1) {
                    if (remaining == 2) {
                        byte first = bytes[in];
                        byte second = bytes[in + 1];
                        encoded[out] = table[(first & 0xff) >> 2];
                        int thirdOut = out + 2;
                        encoded[1 + out] = table[(first & 3) << 4 | (second & 0xff) >> 4];
                        out += 3;
                        encoded[thirdOut] = table[(second & 0xf) << 2];
                        encoded[out] = (byte) 61;
                    }
                } else {
                    byte first = bytes[in];
                    encoded[out] = table[(first & 0xff) >> 2];
                    int thirdOut = out + 2;
                    encoded[1 + out] = table[(first & 3) << 4];
                    out += 3;
                    encoded[out] = encoded[thirdOut] = (byte) 61;
                }
                Charset charset = Charsets.UTF_8;
                // Percent-escapes the Base64 text so that characters such as the '=' padding
                // survive as a query parameter value.
                String encode = URLEncoder.encode(new String(encoded, charset), "ascii");
                DriveFile driveFile = uploadItem.item;
                // Integer division truncates, so a value of 1999 becomes 1.
                long modified = driveFile.getLastModified() / 1000;
                String url = this.baseUrl + "?token=" + this.token + "&dir=" + encode + "&mod=" + modified;
                try {
                    AppConfigHolder appConfigHolder = AppConfigHolder.INSTANCE;
                    appConfigHolder.getClass();
                    Intrinsics.checkNotNullParameter(url, "path");
                    // Any exception from here on lands in the catch below, including the
                    // checkNotNull calls on a null uri or stream.
                    UploadRequest newRequest = appConfigHolder.store.upload(url, httpMethod, null);
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri uri = driveFile.toUri(activity);
                    Intrinsics.checkNotNull(uri);
                    InputStream openInputStream = contentResolver.openInputStream(uri);
                    Intrinsics.checkNotNull(openInputStream);
                    String fileName = driveFile.getFileName();
                    String partName = driveFile.getFileName();
                    // The file's name serves both as the form field name and as the filename in
                    // the Content-Disposition header; the content type is fixed.
                    BlobDataPart streamPart = new BlobDataPart(openInputStream, fileName, partName, null, "application/octet-stream", "form-data; name=\"" + fileName + "\"; filename=\"" + partName + "\"");
                    newRequest.add(streamPart);
                    // Starts the request and returns at once. Progress goes through
                    // UiThreadCallback with kind 1, and the response handler receives index, total
                    // and the remaining list.
                    this.currentCall = newRequest.progress((kotlin.jvm.functions.Function2) new UiThreadCallback(this, index, total, progressDialog, 1)).response((kotlin.jvm.functions.Function1) new UploadRetryHandler(this, index, total, linkedList, progressDialog));
                    return;
                } catch (Exception exception) {
                    String localizedMessage = exception.getLocalizedMessage();
                    Log.d("FileUploader", localizedMessage == null ? "" : localizedMessage);
                    activity.runOnUiThread(new DialogRunnable(progressDialog, 6));
                    if (this.resultCallback != null) {
                        this.resultCallback.i(Boolean.FALSE);
                    }
                    return;
                }
            }
            // Reached when the list is empty or cancelled is set; both cases count as success and
            // report TRUE.
            activity.runOnUiThread(new DialogRunnable(progressDialog, 5));
            SpaceChooserBackHandler spaceChooserBackHandler = this.resultCallback;
            if (spaceChooserBackHandler != null) {
                spaceChooserBackHandler.i(Boolean.TRUE);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // only lets the caller write throw.
        throw (T) thrown;
    }
}
