/*
 * Handles the result of one upload request in a chain driven by FileUploader. On failure it logs
 * the error, posts a DialogRunnable of kind 6 for the shared progress dialog to the UI thread and
 * reports false to the uploader's resultCallback. On success it hands the same queue and dialog
 * back to uploadNext with the counter raised by one, so a new handler is built for each request.
 */
package app.upload;

import android.util.Log;

import java.util.LinkedList;

import app.transmit.SpaceChooserBackHandler;

import dialogs.ProgressDialog;

import kotlin.Unit;

import functions.ResultCallback;

import com.github.kittinunf.result.Result;

import com.github.kittinunf.fuel.core.FuelError;

import kotlin.jvm.internal.Intrinsics;

public final class UploadRetryHandler implements ResultCallback {
    public final FileUploader owner;
    public final int retryCount;
    public final int maxRetries;
    public final LinkedList queue;
    public final ProgressDialog callback;

    public UploadRetryHandler(FileUploader owner, int retryCount, int maxRetries, LinkedList queue, ProgressDialog callback) {
        this.owner = owner;
        this.retryCount = retryCount;
        this.maxRetries = maxRetries;
        this.queue = queue;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Result asyncResult = (Result) obj;
        Intrinsics.checkNotNullParameter(asyncResult, "result");
        // The second component of a Fuel Result is its error; null means the request succeeded.
        FuelError httpException = (FuelError) asyncResult.component2();
        ProgressDialog progressDialog = this.callback;
        FileUploader uploader = this.owner;
        if (httpException != null) {
            String localizedMessage = httpException.getLocalizedMessage();
            if (localizedMessage == null) {
                // getLocalizedMessage may return null, so an empty string is logged instead.
                localizedMessage = "";
            }
            Log.d("tag_app", localizedMessage);
            uploader.activity.runOnUiThread(new DialogRunnable(progressDialog, 6));
            SpaceChooserBackHandler spaceChooserBackHandler = uploader.resultCallback;
            // The callback is optional; without it, a failure shows only in the log and the
            // dialog.
            if (spaceChooserBackHandler != null) {
                spaceChooserBackHandler.i(Boolean.FALSE);
            }
        } else {
            // For example, a handler built with retryCount 2 calls uploadNext with 3, while
            // maxRetries is passed on unchanged.
            uploader.uploadNext(this.retryCount + 1, this.maxRetries, this.queue, progressDialog);
        }
        return Unit.INSTANCE;
    }
}
