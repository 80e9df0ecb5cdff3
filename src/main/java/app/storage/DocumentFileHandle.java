/*
 * Wraps one document under a tree Uri together with the metadata it was built with, and reaches
 * the provider through a DocumentSession that is created lazily on the first getProvider call.
 * Directory checks, existence queries, child creation and listing all go through that session's
 * context and file. They query the content resolver and turn each child row into a new handle.
 * Name lookups list every child and compare display names, so each lookup costs one full child
 * query. Cursors are closed on both the normal and the exceptional path.
 */
package app.storage;

import app.factory.SessionFactory;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.core.DocumentLookup;

import app.projection.DocumentProjection;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Iterator;

import app.document.DocumentSession;

import checks.NullChecks;

import kotlin.io.CloseableKt;

/**
 * Represents a generic handle to a document (file or folder), as per the documents contract.
 * This handle is mostly read-only; its properties are the ones given when it was created.
 *
 * @see android.provider.DocumentsContract
 */
public final class DocumentFileHandle {
    public final Context context;
    /**
     * Not final, unlike the other properties, which keep the values given to the constructor.
     */
    public Uri uri;
    public final String displayName;
    public final long size;
    public final long lastModified;
    public final String mimeType;
    /**
     * Holds the DocumentSession built by SessionFactory; kotlin's lazy builds it at most once, on
     * the first getValue call made by getProvider.
     */
    public final Lazy provider;

    public DocumentFileHandle(Context context, Uri uri, String displayName, long size, long lastModified, String mimeType) {
        NullChecks.checkNotNullParameter("context", context);
        this.context = context;

        this.displayName = displayName;
        this.size = size;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
        // The factory gets this handle before uri is assigned; lazy runs it only on the first
        // getProvider call, after the constructor has finished.
        this.provider = kotlin.LazyKt.lazy(new SessionFactory(6, this));
        this.uri = uri;
    }

    public final DocumentFileHandle findFile(String name) {
        // Behaves like findChildByName: null when no child matches, and
        // UnsupportedOperationException from listFiles when the session's file is not a directory.
        return findChildByName(name);
    }

    public final DocumentFileHandle createDirectory(String name) {
        NullChecks.checkNotNullParameter("name", name);
        // Uses the directory MIME type of the documents contract; a null Uri from createDocument
        // gives a null result instead of a handle.
        Uri uri = getProvider().createDocument("vnd.android.document/directory", name);
        if (uri != null) {
            // The returned handle comes from DocumentLookup.find, not from this class's
            // constructor.
            return DocumentLookup.find(this.context, uri, false);
        }
        return null;
    }

    public final DocumentFileHandle createFile(String mimeType, String name) {
        NullChecks.checkNotNullParameter("name", name);
        // mimeType is passed through unchecked; as with createDirectory, a null Uri gives a null
        // result.
        Uri uri = getProvider().createDocument(mimeType, name);
        if (uri != null) {
            return DocumentLookup.find(this.context, uri, false);
        }
        return null;
    }

    public final boolean exists() {
        DocumentSession provider = getProvider();
        Uri uri = provider.file.uri;
        Context context = provider.context;
        NullChecks.checkNotNullParameter("context", context);
        NullChecks.checkNotNullParameter("uri", uri);
        // Existence is judged by whether a query on the file's own Uri returns any row; a null
        // cursor counts as not found.
        Cursor cursor = context.getContentResolver().query(uri, DocumentProjection.FILE_COLUMNS, null, null, null);
        boolean found = false;
        if (cursor != null) {
            try {
                found = cursor.getCount() > 0;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }
            // Normal-path close; the catch path never reaches this line because it rethrows.
            cursor.close();
        }
        return found;
    }

    public final DocumentFileHandle findChildByName(String name) {
        NullChecks.checkNotNullParameter("name", name);
        Iterator<DocumentFileHandle> iterator = listFiles().iterator();
        while (iterator.hasNext()) {
            DocumentFileHandle next = iterator.next();
            // Empty display names never match, so an empty name argument always gives null; when
            // names repeat, the first child in cursor order wins.
            if (next.displayName.length() > 0 && next.displayName.equals(name)) {
                return next;
            }
        }
        return null;
    }

    public final DocumentSession getProvider() {
        return (DocumentSession) this.provider.getValue();
    }

    public final boolean isDirectory() {
        // Checks the session's file MIME type, not this.mimeType, against the directory type.
        return "vnd.android.document/directory".equals(getProvider().file.mimeType);
    }

    public final ArrayList listFiles() {
        DocumentSession provider = getProvider();
        // Listing is allowed only for directories; otherwise it throws before any query runs.
        if (!"vnd.android.document/directory".equals(provider.file.mimeType)) {
            throw new UnsupportedOperationException("Selected document is not a Directory.");
        }
        Context context = provider.context;
        NullChecks.checkNotNullParameter("context", context);
        DocumentFileHandle directory = provider.file;
        NullChecks.checkNotNullParameter("file", directory);
        Uri uri = directory.uri;
        // DocumentsContract.getDocumentId throws IllegalArgumentException unless uri is a document
        // Uri, so this handle must carry a tree-based document Uri.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        NullChecks.checkNotNullExpressionValue("buildChildDocumentsUriUs\u2026DocumentId(uri)\n        )", childrenUri);
        ArrayList children = new ArrayList();
        Cursor cursor = context.getContentResolver().query(childrenUri, DocumentProjection.CHILD_COLUMNS, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are read by position, so DocumentProjection.CHILD_COLUMNS must list
                    // id, name, size, last modified and MIME type in that order; reordering the
                    // projection breaks this mapping.
                    String documentId = cursor.getString(0);
                    NullChecks.checkNotNullExpressionValue("cursor.getString(0)", documentId);
                    // Each child Uri is built from the parent's tree Uri plus the child's id,
                    // which keeps the child under the same tree.
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
                    String childName = cursor.getString(1);
                    NullChecks.checkNotNullExpressionValue("cursor.getString(1)", childName);
                    long childSize = cursor.getLong(2);
                    long childLastModified = cursor.getLong(3);
                    String childMimeType = cursor.getString(4);
                    NullChecks.checkNotNullExpressionValue("cursor.getString(4)", childMimeType);
                    cursor.getLong(5);
                    NullChecks.checkNotNullExpressionValue("documentUri", documentUri);
                    children.add(new DocumentFileHandle(context, documentUri, childName, childSize, childLastModified, childMimeType));
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }
            cursor.close();
        }
        return children;
    }
}
