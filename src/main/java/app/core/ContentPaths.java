package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** File paths that content providers keep for their Uris. */
public final class ContentPaths {

    /** The file path a content provider keeps in its "_data" column for this Uri, or null. */
    public static String dataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The cursor is closed on every path; a provider that lacks the "_data" column or throws
        // gives null instead of an exception.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
