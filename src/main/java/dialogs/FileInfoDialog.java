/*
 * Shows one file's details in an alert dialog. The file name is the title, and the message holds
 * the path, the formatted size and the last-modified date and time on separate lines. A single
 * close button with no listener just dismisses the dialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalnovio.nctrans.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import app.core.AppHelpers;

/**
 * Details of a received or listed file: name, path, size and date.
 */
public final class FileInfoDialog extends AlertDialog {

    public FileInfoDialog(Context context, FileEntry entry) {
        super(context);
        File file = entry.file;
        // With no file, the dialog shows an empty message and no title.
        if (file == null) {
            setMessage("");
        } else {
            setTitle(file.getName());
            setMessage(file.getPath() + "\n" + AppHelpers.formatByteSize((int) file.length()) + "\n"
                    + DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.close), (DialogInterface.OnClickListener) null);
    }
}
