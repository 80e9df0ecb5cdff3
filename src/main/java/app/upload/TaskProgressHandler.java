/*
 * Links the server probe to the download chain. invoke either fails at once or sends a GET for the
 * listing and stores the RemoteListing it builds in listing. ListingResponseHandler later calls
 * onResult, which reads that same field. onResult then hands a queue of the listing's entries to
 * the encoder's downloadNext, or shows dialog kind 3 and reports FALSE to the stored back handler.
 */
package app.upload;

import com.github.kittinunf.fuel.core.Method;

import java.util.LinkedList;

import app.remote.ListingResponseHandler;
import app.config.AppConfigHolder;
import app.remote.ListingCallback;
import app.remote.RemoteListing;
import app.transmit.SpaceChooserBackHandler;
import dialogs.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Download flow after the server probe: a reachable server is asked for its listing
 * (baseUrl?token=...), and every listed file is then downloaded through the encoder's queue.
 */
public final class TaskProgressHandler implements Function1, ListingCallback {
    public final FileDownloader encoder;
    public final ProgressDialog dialog;
    public final int kind;
    public RemoteListing listing;

    public TaskProgressHandler(FileDownloader encoder, ProgressDialog dialog, int kind) {
        this.encoder = encoder;
        this.dialog = dialog;
        this.kind = kind;
    }

    /** The probe's outcome. */
    @Override
    public final Object invoke(Object obj) {
        // A false probe result and a set forceQuoting flag both take the failure path without
        // sending a request.
        if (!((Boolean) obj).booleanValue() || this.encoder.forceQuoting) {
            onResult(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        String baseUrl = this.encoder.discriminator;
        this.listing = new RemoteListing(baseUrl);
        String url = baseUrl + "?token=" + this.encoder.discriminatorValue;
        this.encoder.config = AppConfigHolder.INSTANCE.store.request(Method.GET, url, null).response(new ListingResponseHandler(this.listing, 1, this));
        return Unit.INSTANCE;
    }

    @Override
    public final void onResult(Boolean ok) {
        if (ok.booleanValue() && this.listing != null) {
            // The LinkedList is a copy, so polling it during downloads leaves listing.entries
            // intact; its starting size becomes the total.
            LinkedList queue = new LinkedList(this.listing.entries);
            this.encoder.downloadNext(0, queue.size(), queue, this.dialog);
            return;
        }
        ((android.app.Activity) this.encoder.target).runOnUiThread(new DialogRunnable(this.dialog, 3));
        SpaceChooserBackHandler backHandler = (SpaceChooserBackHandler) this.encoder.childEncoders;
        if (backHandler != null) {
            backHandler.i(Boolean.FALSE);
        }
    }
}
