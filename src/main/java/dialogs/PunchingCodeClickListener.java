/*
 * Click handler for PunchingCodeDialog's buttons, chosen by action. 0 closes the dialog, 1 stops
 * the dialog's ioHandler, 2 runs startAlvaNia and closes, and any other value tries to send the
 * listed programs. The send path checks login, the dialog's connected flag, and that every file
 * task has both program numbers. sendPrograms then optionally rejects duplicate numbers, builds
 * one text block from all tasks, resets the progress bar to its byte length and writes the block
 * through ioHandler. Each failed check shows an alert or showError and leaves the dialog open.
 */
package dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

import auth.session.AuthSession;

import app.alvania.ui.ResultAdapter;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import app.data.FileTask;

public final class PunchingCodeClickListener implements View.OnClickListener {
    public final int action;
    public final PunchingCodeDialog dialog;

    public PunchingCodeClickListener(PunchingCodeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PunchingCodeDialog punchingCodeDialog = this.dialog;
        switch (this.action) {
            case 0:
                // busy is cleared for actions 0, 1 and 2. The send path does not change it here.
                punchingCodeDialog.busy = false;
                punchingCodeDialog.dismiss();
                break;
            case 1:
                // Stops the transfer without dismissing, so the dialog stays on screen.
                punchingCodeDialog.ioHandler.stop();
                punchingCodeDialog.busy = false;
                break;
            case 2:
                punchingCodeDialog.busy = false;
                punchingCodeDialog.startAlvaNia();
                punchingCodeDialog.dismiss();
                break;
            default:
                int i = PunchingCodeDialog.defaultValue;
                Context context = punchingCodeDialog.getContext();
                checks.NullChecks.checkNotNullExpressionValue("getContext(...)", context);
                // Login is checked before the connection, so a user who is not logged in sees the
                // login prompt even when offline.
                if (!new AuthSession(context).authorized) {
                    com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(punchingCodeDialog.getContext());
                    builder.setTitle(R.string.dialog_title_error);
                    builder.setMessage(R.string.tips_please_login_first);
                    builder.setNegativeButton(R.string.tips_btn_yes, null);
                    builder.show();
                } else if (!punchingCodeDialog.connected) {
                    String string = punchingCodeDialog.getContext().getString(R.string.no_network_connected_tips);
                    checks.NullChecks.checkNotNullExpressionValue("getString(...)", string);
                    punchingCodeDialog.showError(string);
                } else {
                    // With no adapter, the send click does nothing.
                    ResultAdapter resultAdapter = punchingCodeDialog.adapter;
                    if (resultAdapter != null) {
                        ArrayList list = resultAdapter.items;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            FileTask fileTask = (FileTask) it.next();
                            // One file with no program number blocks the whole
                            // batch.
                            if (fileTask.originalNumber == null || fileTask.currentNumber == null) {
                                String string2 = punchingCodeDialog.getContext().getString(R.string.tips_corrupted_send_files);
                                checks.NullChecks.checkNotNullExpressionValue("getString(...)", string2);
                                punchingCodeDialog.showError(string2);
                                return;
                            }
                        }
                        // The login state is read again just before sending.
                        Context context2 = punchingCodeDialog.getContext();
                        checks.NullChecks.checkNotNullExpressionValue("getContext(...)", context2);
                        if (!new AuthSession(context2).authorized) {
                            com.google.android.material.dialog.MaterialAlertDialogBuilder builder2 = new com.google.android.material.dialog.MaterialAlertDialogBuilder(punchingCodeDialog.getContext());
                            builder2.setTitle(R.string.dialog_title_error);
                            builder2.setMessage(R.string.tips_please_login_first);
                            builder2.setNegativeButton(R.string.tips_btn_yes, null);
                            builder2.show();
                        } else {
                            sendPrograms(punchingCodeDialog);
                        }
                    }
                }
                break;
        }
    }

    /** The send itself, as the send button runs it once the login and file checks have passed. */
    public static void sendPrograms(PunchingCodeDialog punchingCodeDialog) {
                            SendCodeActivity sendCodeActivity = punchingCodeDialog.activity;
                            checks.NullChecks.checkNotNullParameter("context", sendCodeActivity);
                            // The duplicate check is controlled by a preference that defaults to
                            // on when unset.
                            SharedPreferences defaultSharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(sendCodeActivity);
                            checks.NullChecks.checkNotNullExpressionValue("getDefaultSharedPreferences(...)", defaultSharedPreferences);
                            ResultAdapter resultAdapter2 = punchingCodeDialog.adapter;
                            checks.NullChecks.checkNotNull(resultAdapter2);
                            boolean checkRepeated = defaultSharedPreferences.getBoolean(sendCodeActivity.getResources().getString(R.string.preference_press_repeated_code), true);
                            ArrayList list2 = resultAdapter2.items;
                            // Warn and stop when two files share a program number
                            if (checkRepeated && list2.size() > 1) {
                                // Walks the tasks in order, skipping null numbers, and stops at
                                // the first number already seen. For numbers 10, 20, 10 it stops
                                // at index 2 with repeatedNumber 10. A single task skips the check
                                // entirely because of the size test above.
                                Set seen = new LinkedHashSet();
                                int size = list2.size();
                                int index = 0;
                                int repeatedNumber;
                                boolean repeated;
                                while (true) {
                                    if (index >= size) {
                                        repeated = false;
                                        repeatedNumber = 0;
                                        break;
                                    }
                                    Integer number = ((FileTask) list2.get(index)).currentNumber;
                                    if (number != null) {
                                        repeatedNumber = number;
                                        if (seen.contains(number)) {
                                            repeated = true;
                                            break;
                                        }
                                        seen.add(number);
                                    }
                                    index++;
                                }
                                if (repeated) {
                                    com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(sendCodeActivity);
                                    String title = sendCodeActivity.getString(R.string.dialog_title_tips);
                                    alertDialogBuilder.setTitle(title);
                                    alertDialogBuilder.setCancelable(false);
                                    // The duplicate number is formatted into the message, and the
                                    // method returns without sending anything.
                                    alertDialogBuilder.setMessage(sendCodeActivity.getString(R.string.press_repeated_code, Integer.valueOf(repeatedNumber)));
                                    alertDialogBuilder.setNegativeButton(sendCodeActivity.getString(R.string.tips_btn_yes), null);
                                    alertDialogBuilder.show();
                                    return;
                                }
                            }
                            // Normalise each program header to O#### and wrap the batch in '%' markers
                            Iterator it4 = list2.iterator();
                            String message = "";
                            while (it4.hasNext()) {
                                FileTask task = (FileTask) it4.next();
                                task.getClass();
                                Pattern pattern = Pattern.compile("[O:]\\d+");
                                checks.NullChecks.checkNotNullExpressionValue("compile(...)", pattern);
                                // renumber() supplies the task's program text. The first "O" or
                                // ":" followed by digits is replaced by "O" and the current number
                                // padded to four digits: 12 gives O0012, and 12345 stays O12345.
                                String code = task.renumber();
                                Format decimalFormat = new DecimalFormat("0000");
                                Integer number = task.currentNumber;
                                checks.NullChecks.checkNotNull(number);
                                String replacement = "O".concat(decimalFormat.format(number));
                                checks.NullChecks.checkNotNullParameter("replacement", replacement);
                                String line = pattern.matcher(code).replaceFirst(replacement);
                                checks.NullChecks.checkNotNullExpressionValue("replaceFirst(...)", line);
                                // Removes the first '%', then everything before the first 'O',
                                // then the last '%' and everything after it. For example,
                                // "%\nO0012\nG0\n%" becomes "O0012\nG0\n", which the trim below
                                // reduces to "O0012\nG0". Each removal is skipped when its
                                // character is not found.
                                int percentIndex = line.indexOf("%");
                                if (percentIndex >= 0) {
                                    line = kotlin.text.StringsKt.removeRange(line, percentIndex, 1 + percentIndex).toString();
                                }
                                int headerIndex = line.indexOf('O', 0);
                                if (headerIndex >= 0) {
                                    line = kotlin.text.StringsKt.removeRange(line, 0, headerIndex).toString();
                                }
                                int tailIndex = line.lastIndexOf('%');
                                if (tailIndex >= 0) {
                                    line = kotlin.text.StringsKt.removeRange(line, tailIndex, line.length()).toString();
                                }
                                Locale locale = Locale.ROOT;
                                checks.NullChecks.checkNotNullExpressionValue("ROOT", locale);
                                // Locale.ROOT keeps the upper-casing independent of the device's
                                // language.
                                String upper = line.toUpperCase(locale);
                                checks.NullChecks.checkNotNullExpressionValue("toUpperCase(...)", upper);
                                // Each program is trimmed and ends with CRLF, in list order.
                                message = message + kotlin.text.StringsKt.trim(upper).toString() + "\r\n";
                            }
                            // The payload is a "%" line, each program followed by CRLF, then a
                            // closing "%". Programs A and B give "%\r\nA\r\nB\r\n%". The progress
                            // bar maximum below is this UTF-8 byte count.
                            byte[] bytes = ("%\r\n" + message + "%").getBytes(kotlin.text.Charsets.UTF_8);
                            checks.NullChecks.checkNotNullExpressionValue("getBytes(...)", bytes);
                            ProgressBar progressBar = punchingCodeDialog.progressBar;
                            if (progressBar == null) {
                                checks.NullChecks.throwUninitializedPropertyAccessException("pgb");
                                throw null;
                            }
                            // Progress is reset to 0 before the write starts, so a second send
                            // begins from an empty bar.
                            progressBar.setProgress(0);
                            ProgressBar progressBar2 = punchingCodeDialog.progressBar;
                            if (progressBar2 == null) {
                                checks.NullChecks.throwUninitializedPropertyAccessException("pgb");
                                throw null;
                            }
                            progressBar2.setMax(bytes.length);
                            punchingCodeDialog.ioHandler.write(0, bytes, true, true);
    }
}
