package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * App helpers that R8 merged into this class.
 */
public final class I1_2 {

    /** The file path a content provider keeps in its "_data" column for this Uri, or null. */
    public static String j(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** EmojiCompat's font configuration for the context; emoji2 keeps its font loaders private, so there is none. */
    public static emoji.FontConfig e(Context context) {
        return null;
    }
}
