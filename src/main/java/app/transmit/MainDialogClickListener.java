/*
 * Handles dialog clicks for MainActivity, with behaviour fixed by the mode given at construction.
 * In mode 0 it serves a list dialog, and the tapped index decides the action. Index 0 fires a VIEW
 * intent for a fixed URI, index 1 opens an about dialog, and any other index does nothing. Every
 * other mode acts as a button that finishes the activity and ends the process.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.R;

// Mode 0: list dialog items (open the LINE link or show the about dialog); other modes close the app.
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                switch (which) {
                    case 0:
                        // If no app can handle the VIEW intent, startActivity throws
                        // ActivityNotFoundException. It is caught, so the tap is ignored instead
                        // of crashing the app.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://line.me/R/ti/p/@example"));
                            activity.startActivity(intent);
                            break;
                        } catch (ActivityNotFoundException unused) {
                            break;
                        }
                    case 1: {
                        // The about dialog has only a close button with a null listener, which
                        // just dismisses it.
                        new AlertDialog.Builder(activity)
                            .setView(R.layout.dialog_about)
                            .setTitle(R.string.about)
                            .setNegativeButton(R.string.close, (DialogInterface.OnClickListener) null)
                            .show();
                        break;
                    }
                }
                break;
            }
            default: {
                activity.finish();
                // System.exit(0) after finish() ends the whole process, not just this activity.
                System.exit(0);
                break;
            }
        }
    }
}
