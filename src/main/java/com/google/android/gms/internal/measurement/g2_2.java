package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.storage.DocumentFileHandle;
import receive.LineKind;

/**
 * App helpers that R8 merged into this class: the NC program header parser and the document
 * lookup by Uri. A program starts with a line "O1234 (NAME)" (":" may stand for "O"); the flag
 * allows program numbers longer than four digits.
 */
public class g2_2 {

    private static Pattern header(boolean flag) {
        return Pattern.compile(flag ? "(?m)^[\\s%]*[O:](\\d+)[ \\t]*(?:\\(([^)\\r\\n]*)\\))?"
                : "(?m)^[\\s%]*[O:](\\d{1,4})(?!\\d)[ \\t]*(?:\\(([^)\\r\\n]*)\\))?");
    }

    /** The kind of one received line. */
    public static LineKind n(String line, boolean flag) {
        String text = line.trim().toUpperCase();
        if (text.isEmpty()) {
            return LineKind.None;
        }
        if (text.startsWith("%")) {
            return LineKind.StartEndMark;
        }
        if (header(flag).matcher(text).lookingAt()) {
            return LineKind.O_Number;
        }
        if (text.matches("N\\d+.*")) {
            return LineKind.N_Number;
        }
        if (text.startsWith("GOTO")) {
            return LineKind.GotoStatement;
        }
        return LineKind.OperationStatement;
    }

    /** A program header line with ":" written as "O", e.g. ":12 (A)" gives "O12 (A)". */
    public static String D(String line, boolean flag) {
        String text = line.trim();
        return text.startsWith(":") ? "O" + text.substring(1) : text;
    }

    /** The program number of the first header in the text, or null. */
    public static Integer s(String text, boolean flag) {
        Matcher matcher = header(flag).matcher(text);
        if (!matcher.find()) {
            return null;
        }
        try {
            return Integer.valueOf(matcher.group(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The comment in parentheses after the first header, or null. */
    public static String r(String text, boolean flag) {
        Matcher matcher = header(flag).matcher(text);
        return matcher.find() ? matcher.group(2) : null;
    }

    /** Whether the text holds a program header. */
    public static boolean m(String text) {
        return s(text, true) != null;
    }

    /** The file's text (UTF-8); empty when it cannot be read. */
    public static String v(File file, boolean flag) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The document at a Uri (tree true: the root document of a granted tree), with its name, size,
     * date and type read from the provider; null when it cannot be read.
     */
    public static DocumentFileHandle y(Context context, Uri uri, boolean tree) {
        Uri document = tree ? DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)) : uri;
        String[] columns = {DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_SIZE,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(document, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String name = cursor.getString(0);
            String mimeType = cursor.getString(3);
            return new DocumentFileHandle(context, document, name != null ? name : "", cursor.getLong(1), cursor.getLong(2),
                    mimeType != null ? mimeType : "");
        } catch (Exception e) {
            return null;
        }
    }
}
