package app.document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.storage.DocumentFileHandle;

/**
 * A document of a granted tree together with the context that reaches it through the content
 * resolver.
 */
public final class DocumentSession {
    public final Context context;
    public final DocumentFileHandle file;

    public DocumentSession(Context context, DocumentFileHandle file) {
        this.context = context;
        this.file = file;
    }

    /** Creates a child of this directory; null when the provider refuses. */
    public final Uri createDocument(String mimeType, String name) {
        // Any exception from the provider is caught and becomes null, so callers only need a null
        // check.
        try {
            return DocumentsContract.createDocument(this.context.getContentResolver(), this.file.uri, mimeType, name);
        } catch (Exception e) {
            return null;
        }
    }
}
