/*
 * Handles a row click, chosen by kind. Kind 14 works on the JSM setup screen. A serial setting row
 * opens a value picker that edits the row in place. The leave row closes the screen. The send row
 * parses the four edited rows, sends them and closes. Any other kind passes the clicked option's
 * key to an OptionSelectorDialog's listener and dismisses it.
 */
package handlers;

import android.app.AlertDialog;

import com.dalnovio.nctrans.JsmDncSetupActivity;
import com.dalnovio.nctrans.dialog.OptionSelectorDialog;

import app.data.InfoRow;
import device.control.ConnectionSession;
import dialogs.OptionItem;
import kotlin.jvm.functions.Function1;
import model.Parity;

import java.util.List;

/**
 * Row clicks of an option list. Kind 13: the OptionSelectorDialog hands the clicked option's key
 * to its selection listener and closes. Kind 14: the JSM setup screen's rows; a serial setting
 * row offers its values, "leave" closes the screen, "send" sends the shown settings (0x83).
 */
public final class SelectionHandler implements ItemClickHandler {
    /**
     * The choices for each setting row, indexed by that row's position in the agreement list:
     * baud, data bits, stop bits, parity. The parity strings must match the Parity names because
     * the send step parses them with Parity.valueOf.
     */
    static final String[][] SETTING_VALUES = {
            {"2400", "4800", "9600", "19200", "38400", "57600", "115200"},
            {"6", "7", "8"},
            {"1", "2"},
            {"NONE", "ODD", "EVEN"}};

    public final int kind;
    public final Object owner;

    public SelectionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClicked(int position) {
        switch (kind) {
            case 14: {
                JsmDncSetupActivity setup = (JsmDncSetupActivity) this.owner;
                InfoRow row = (InfoRow) setup.adapter.items.get(position);
                // Rows from other steps give an index of -1 and go on to the leave and send
                // checks.
                List<InfoRow> settings = setup.stepItems.get(setup.STEP_AGREEMENT);
                int index = settings.indexOf(row);
                if (index >= 0) {
                    String[] values = SETTING_VALUES[index];
                    new AlertDialog.Builder(setup).setTitle(row.text).setItems(values, (dialog, which) -> {
                        // The chosen value is stored in the row itself, which is where the send
                        // step reads it later; notifyItemChanged redraws only that row.
                        row.detail = values[which];
                        setup.adapter.notifyItemChanged(position);
                    }).show();
                } else if (setup.stepItems.get(setup.STEP_LEAVE).contains(row)) {
                    setup.finish();
                } else if (setup.stepItems.get(setup.STEP_SEND).contains(row)) {
                    ConnectionSession session = setup.ioHandler;
                    if (session == null || session.deviceIO == null) {
                        return;
                    }
                    try {
                        // The order matches SETTING_VALUES. A detail that is not a number or not a
                        // parity name throws IllegalArgumentException (NumberFormatException is a
                        // subclass), so the screen stays open.
                        session.commandQueue.sendSerialSettings(session.deviceIO, Integer.parseInt(settings.get(0).detail),
                                Integer.parseInt(settings.get(1).detail), Integer.parseInt(settings.get(2).detail),
                                Parity.valueOf(settings.get(3).detail));
                    } catch (IllegalArgumentException e) {
                        // The settings have not been read from the box yet.
                        return;
                    }
                    // The screen closes only after the settings have been passed to the queue.
                    setup.finish();
                }
                return;
            }
            default: {
                OptionSelectorDialog dialog = (OptionSelectorDialog) this.owner;
                // A position outside the options, such as -1, is ignored and the dialog stays
                // open.
                if (position < 0 || position >= dialog.options.size()) {
                    return;
                }
                String key = ((OptionItem) dialog.options.get(position)).key;
                Function1 listener = (Function1) dialog.selectionListener;
                if (listener != null) {
                    listener.invoke(key);
                }
                // Any in-range click dismisses the dialog, even when no listener is set.
                dialog.dismiss();
                return;
            }
        }
    }
}
