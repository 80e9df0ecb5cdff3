package compat;

import android.database.Cursor;
import android.net.Uri;

/** core's FontProvider.ContentQueryWrapper (not public in core), with the members the app implements. */
public interface ProviderQuery {
    /**
     * The returned Cursor stays open until the caller closes it.
     */
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
