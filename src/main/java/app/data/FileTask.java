/*
 * Reads a program file at construction to take its number and comment through ProgramHeaders with
 * the configured pattern, then lets callers change currentNumber and get rewritten contents from
 * renumber. The file is read again on every renumber call, so the returned text reflects the file
 * as it is on disk at that moment.
 */
package app.data;

import config.AppConfig;

import receive.ProgramHeaders;

import java.io.File;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import checks.NullChecks;
import kotlin.text.Charsets;

public final class FileTask {
  public final File file;

    public final Integer originalNumber;
    public Integer currentNumber;

    public final String label;

    public boolean needsRewrite;

    // The send dialog disables the rows while a transfer runs.
    public boolean enabled = true;


    public FileTask(File file, AppConfig configs) {
        NullChecks.checkNotNullParameter("file", file);
        NullChecks.checkNotNullParameter("configs", configs);
        this.file = file;
        this.needsRewrite = true;

        String contents = FilesKt.readText(file, Charsets.UTF_8);

        this.originalNumber = ProgramHeaders.programNumber(contents, configs.getPattern());
        this.currentNumber = this.originalNumber;

        this.label = ProgramHeaders.programComment(contents, configs.getPattern());
    }

    public final String renumber() {
        String contents = FilesKt.readText(this.file, Charsets.UTF_8);
        // An unchanged number returns the file text as read, so no tag is rewritten.
        if (NullChecks.areEqual(this.originalNumber, this.currentNumber)) {
            return contents;
        }

        // Only the first O or colon followed by digits is replaced, and the replacement always
        // starts with O; with currentNumber 42, ":17" or "O1234" becomes "O0042", and 12345 gives
        // "O12345" because "0000" only sets a minimum width.
        Pattern tagPattern = Pattern.compile("[O:]\\d+");
        NullChecks.checkNotNullExpressionValue("compile(...)", tagPattern);

        Format format = new DecimalFormat("0000");
        Integer number = this.currentNumber;
        NullChecks.checkNotNull(number);
        String replacement = "O" + format.format(number);
        NullChecks.checkNotNullParameter("replacement", replacement);
        String updatedContents = tagPattern.matcher(contents).replaceFirst(replacement);
        NullChecks.checkNotNullExpressionValue("replaceFirst(...)", updatedContents);
        return updatedContents;
    }
}
