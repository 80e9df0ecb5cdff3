/*
 * Fixes the column lists for documents provider queries: a single lookup needs only the document
 * id, while a listing asks for six columns.
 */
package app.projection;

import android.provider.DocumentsContract;

/** Columns queried from a documents provider; DocumentFileHandle.listFiles reads CHILD_COLUMNS by index. */
public final class DocumentProjection {
    public static final String[] FILE_COLUMNS = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
    };
    /**
     * The position of each entry is part of the contract, so reordering or inserting shifts every
     * index the listing reads.
     */
    public static final String[] CHILD_COLUMNS = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_FLAGS,
    };

    private DocumentProjection() {
    }
}
