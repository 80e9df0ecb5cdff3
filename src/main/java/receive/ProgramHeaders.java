package receive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The NC program header parser. A program starts with a line "O1234 (NAME)" (":" may stand
 * for "O"); the flag allows program numbers longer than four digits.
 */
public final class ProgramHeaders {

    /**
     * A fresh pattern is built per call. With flag false only 1 to 4 digits match, and the
     * lookahead rejects longer numbers, so O12345 is no header. Leading blanks and % are skipped.
     */
    private static Pattern header(boolean flag) {
        return Pattern.compile(flag ? "(?m)^[\\s%]*[O:](\\d+)[ \\t]*(?:\\(([^)\\r\\n]*)\\))?"
                : "(?m)^[\\s%]*[O:](\\d{1,4})(?!\\d)[ \\t]*(?:\\(([^)\\r\\n]*)\\))?");
    }

    /** The kind of one received line. */
    public static LineKind lineKind(String line, boolean flag) {
        String text = line.trim().toUpperCase();
        if (text.isEmpty()) {
            return LineKind.None;
        }
        // Checked before the header test, so a line like %O1 counts as a mark, not a program
        // start.
        if (text.startsWith("%")) {
            return LineKind.StartEndMark;
        }
        if (header(flag).matcher(text).lookingAt()) {
            return LineKind.O_Number;
        }
        // matches() needs the whole text, and upper-casing above also lets n10 count.
        if (text.matches("N\\d+.*")) {
            return LineKind.N_Number;
        }
        if (text.startsWith("GOTO")) {
            return LineKind.GotoStatement;
        }
        return LineKind.OperationStatement;
    }

    /** A program header line with ":" written as "O", e.g. ":12 (A)" gives "O12 (A)". */
    public static String normalizeHeader(String line, boolean flag) {
        String text = line.trim();
        return text.startsWith(":") ? "O" + text.substring(1) : text;
    }

    /** The program number of the first header in the text, or null. */
    public static Integer programNumber(String text, boolean flag) {
        Matcher matcher = header(flag).matcher(text);
        if (!matcher.find()) {
            return null;
        }
        // With flag true, a number too big for an int gives null, not an exception.
        try {
            return Integer.valueOf(matcher.group(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The comment in parentheses after the first header, or null. */
    public static String programComment(String text, boolean flag) {
        Matcher matcher = header(flag).matcher(text);
        // Also null when the header has no parenthesised comment.
        return matcher.find() ? matcher.group(2) : null;
    }

    /** Whether the text holds a program header. */
    public static boolean hasHeader(String text) {
        return programNumber(text, true) != null;
    }

    /** The file's text (UTF-8); empty when it cannot be read. */
    public static String readText(File file, boolean flag) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An empty result holds no header, so an unreadable file looks like a headerless one.
            return "";
        }
    }
}
