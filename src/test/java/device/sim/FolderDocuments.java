/*
 * Serves documents-contract Uris from a real folder on disk. tree stores the folder in a static
 * and registers the provider, and every other method resolves ids against that folder, so tree
 * must run first. file and uri convert between document ids and files. query lists a document or
 * its children, and openFile opens the file. call carries out create, rename and delete, and
 * records the requested mime type in a static that tests can read.
 */
package device.sim;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * Stands in for the system's documents provider (the host has none): a granted tree over one folder.
 * A document id is "root" for the folder and "root/" + the path below it for the rest.
 */
public class FolderDocuments extends ContentProvider {
    static final String AUTHORITY = "sim.documents";
    /**
     * Static, so every provider instance shares it and each call to tree replaces it.
     */
    static File folder;
    /** The mime type asked for by the last create. */
    public static String createdMime;

    /** Registers the provider over dir and returns the tree Uri of dir. */
    public static Uri tree(File dir) {
        folder = dir;
        // Registered under the same authority that the returned Uri names, so resolvers reach this
        // class.
        Robolectric.setupContentProvider(FolderDocuments.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        // substring(5) drops the "root/" prefix: "root/a/b.nc" becomes "a/b.nc" under the folder,
        // while a bare "root" is the folder itself.
        return id.equals("root") ? folder : new File(folder, id.substring(5));
    }

    static Uri uri(Uri tree, File f) {
        // relativize gives the path below the folder; for a folder /x and a file /x/a/b, the id is
        // "root/a/b".
        return DocumentsContract.buildDocumentUriUsingTree(tree, "root/" + folder.toPath().relativize(f.toPath()));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File file = file(uri);
        // A Uri ending in "children" lists the directory's entries. Any other Uri yields the
        // document alone, or an empty cursor if it does not exist.
        File[] files = "children".equals(uri.getLastPathSegment()) ? file.listFiles() : file.exists() ? new File[]{file} : new File[0];
        for (File f : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any column outside these five gets 0, so each row still matches the projection's
                // length.
                switch (projection[i]) {
                    case Document.COLUMN_DOCUMENT_ID: row[i] = DocumentsContract.getDocumentId(uri(uri, f)); break;
                    case Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                    case Document.COLUMN_SIZE: row[i] = f.length(); break;
                    case Document.COLUMN_LAST_MODIFIED: row[i] = f.lastModified(); break;
                    // Every non-directory reports the generic binary type, whatever its name.
                    case Document.COLUMN_MIME_TYPE: row[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"; break;
                    default: row[i] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** Create, rename and delete as DocumentsContract calls them; a refused one (a taken name, a name with a slash) throws, as a provider's does. */
    @Override public Bundle call(String method, String arg, Bundle extras) {
        // For create, the Uri names the parent folder; for rename and delete, it names the
        // document itself.
        Uri uri = extras.getParcelable("uri");
        File file = file(uri);
        String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
        // A created document goes inside the target, while a renamed one stays beside it in the
        // same parent.
        File made = method.equals("android:createDocument") ? new File(file, name) : new File(file.getParentFile(), String.valueOf(name));
        try {
            if (method.equals("android:createDocument")) {
                createdMime = extras.getString(Document.COLUMN_MIME_TYPE);
                // mkdir and createNewFile return false when the name is taken, which becomes the
                // refusal exception.
                if (!(Document.MIME_TYPE_DIR.equals(createdMime) ? made.mkdir() : made.createNewFile())) throw new IllegalStateException("exists: " + made);
            } else if (method.equals("android:renameDocument")) {
                // A name with a slash or an existing target is refused before renameTo runs, so
                // nothing is moved into a subfolder or overwritten.
                if (name.contains("/") || made.exists() || !file.renameTo(made)) throw new IllegalStateException("refused: " + name);
            } else if (!method.equals("android:deleteDocument") || !file.delete()) {
                throw new IllegalStateException(method);
            }
        } catch (IOException e) {
            // Wrapped because call cannot throw a checked exception.
            throw new IllegalStateException(e);
        }
        Bundle out = new Bundle();
        out.putParcelable("uri", uri(uri, made));
        return out;
    }

    /**
     * Returns true so registration succeeds. insert, delete, update and getType do nothing and
     * return null or 0, so documents change only through call.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
