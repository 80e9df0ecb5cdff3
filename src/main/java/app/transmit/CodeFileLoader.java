/*
 * Loads a code file for the editor activity and reports the outcome, with the kind given at
 * construction choosing the step. Kind 1 runs off the UI thread. It checks that the storage driver
 * and current file are set, reads the whole stream and decodes it as UTF-8. It then stores the
 * parsed result on the activity and posts a CodeTextUpdater with the text. A failure posts a new
 * CodeFileLoader to the UI thread: kind 0 for a read or parse error, and kind 2 for a missing file
 * or a setup error.
 */
package app.transmit;

import android.app.Dialog;
import android.widget.Toast;

import com.dalnovio.nctrans.CodeEditorActivity;
import com.dalnovio.nctrans.R;

import app.drive.DriveFile;
import app.storage.StorageDriver;

import java.io.InputStream;
import java.nio.charset.Charset;

public final class CodeFileLoader implements Runnable {
    /**
     * Chooses the branch of run: 0 shows a toast and dismisses the dialog, 1 loads the file, and
     * any other value dismisses the dialog and closes the activity.
     */
    public final int kind;
    public final CodeEditorActivity activity;

    public CodeFileLoader(CodeEditorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CodeEditorActivity activity = this.activity;
        switch (this.kind) {
            // Runs on the UI thread after a read or parse failure, and the editor stays open.
            case 0:
                Toast.makeText(activity, R.string.file_load_failed, Toast.LENGTH_LONG).show();
                Dialog dialog = activity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    // When the dialog was never set, the helper is given the property name and the
                    // method ends by throwing.
                    checks.NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
            case 1:
                try {
                    StorageDriver storageDriver = activity.currentDriver;
                    if (storageDriver == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("currentDriver");
                        throw null;
                    }
                    DriveFile driveFile = activity.currentStorageFile;
                    if (driveFile == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("currentStorageFile");
                        throw null;
                    }
                    // A missing file throws to the outer catch, which posts the dismiss-and-finish
                    // kind.
                    if (!storageDriver.exists(driveFile)) {
                        throw new Exception("File not found");
                    }
                    // The driver and the file are read a second time before the stream is opened,
                    // with the same unset checks as above.
                    StorageDriver storageDriver2 = activity.currentDriver;
                    if (storageDriver2 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("currentDriver");
                        throw null;
                    }
                    DriveFile driveFile2 = activity.currentStorageFile;
                    if (driveFile2 == null) {
                        checks.NullChecks.throwUninitializedPropertyAccessException("currentStorageFile");
                        throw null;
                    }
                    // A null stream is treated like a missing file and also ends in the outer
                    // catch.
                    InputStream stream = storageDriver2.openInputStream2(driveFile2);
                    if (stream == null) {
                        throw new Exception("File not found");
                    }
                    // Reads in 2048-byte chunks and decodes them together once all are read, so a
                    // multi-byte character split across two chunks stays whole.
                    byte[] buffer = new byte[2048];
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    kotlin.jvm.internal.Ref.ObjectRef textRef = new kotlin.jvm.internal.Ref.ObjectRef();
                    // Holds the text in a shared reference, so the posted updater reads the same
                    // value later on the UI thread.
                    textRef.element = "";
                    // A read error posts kind 0; the stream is always closed
                    try {
                        int read;
                        do {
                            read = stream.read(buffer);
                            // A read of -1 at end of stream, or of 0, ends the loop, and only
                            // positive counts are copied.
                            if (read > 0) {
                                bytes.write(buffer, 0, read);
                            }
                        } while (read > 0);
                        textRef.element = new String(bytes.toByteArray(), kotlin.text.Charsets.UTF_8);
                        // Parsing and the UI post happen only when reading finished without an
                        // exception; otherwise kind 0 reports the failure and closes the dialog.
                        activity.parsedCode = CodeEditorActivity.parseCode((String) textRef.element);
                        activity.runOnUiThread(new CodeTextUpdater(activity, textRef, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new CodeFileLoader(activity, 0));
                    } finally {
                        // If closing throws, the outer catch posts the dismiss-and-finish kind as
                        // well.
                        stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Kind 2 falls to the default branch, which dismisses the dialog and closes
                    // the editor.
                    activity.runOnUiThread(new CodeFileLoader(activity, 2));
                }
                return;
            default:
                // Reached for any kind other than 0 and 1; the dialog is dismissed before the
                // activity finishes.
                Dialog dialog2 = activity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    activity.finish();
                    return;
                } else {
                    checks.NullChecks.throwUninitializedPropertyAccessException("loadingDialog");
                    throw null;
                }
        }
    }
}
