package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.storage.DocumentFileHandle;

/** Documents looked up by Uri. */
public final class DocumentLookup {

    /**
     * The document at a Uri (tree true: the root document of a granted tree), with its name, size,
     * date and type read from the provider; null when it cannot be read.
     */
    public static DocumentFileHandle find(Context context, Uri uri, boolean tree) {
        // For a tree Uri, the tree's root document id becomes a document Uri, and both the query
        // and the returned handle use that Uri.
        Uri document = tree ? DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)) : uri;
        String[] columns = {DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_SIZE,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(document, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the columns array: 0 name, 1 size, 2 last modified, 3 MIME
            // type. Reordering the array shifts them.
            String name = cursor.getString(0);
            String mimeType = cursor.getString(3);
            return new DocumentFileHandle(context, document, name != null ? name : "", cursor.getLong(1), cursor.getLong(2),
                    mimeType != null ? mimeType : "");
        } catch (Exception e) {
            return null;
        }
    }
}
