/*
 * Click handler for the transmission screen, where the actionId fixed at construction selects one
 * action. Ids 0 and 1 start activities through the activity's result launchers, and 2 calls
 * onStartClicked. Ids 3 and 4 show a confirmation dialog whose Yes button hands off to a
 * DncDialogClickAction. Ids 5 and 6 scroll the code list to its top or its last row. Any other id
 * stops the activity's transfer session if one exists.
 */
package app.transmit;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovio.nctrans.DeviceSelectActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import device.control.ConnectionSession;

import kotlin.jvm.internal.Intrinsics;

public final class DncActionListener implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click to pick the case.
     */
    public final int actionId;
    public final DncTransmissionActivity activity;

    public DncActionListener(DncTransmissionActivity dncTransmissionActivity, int actionId) {
        this.actionId = actionId;
        this.activity = dncTransmissionActivity;
    }

    @Override
    public final void onClick(View view) {
        DncTransmissionActivity dncTransmissionActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // The selection comes back through whatever callback exportLauncher was registered
                // with, not through this listener.
                dncTransmissionActivity.exportLauncher.launch(
                        new Intent(dncTransmissionActivity, (Class<?>) DeviceSelectActivity.class));
                break;
            case 1:
                Intent intent = new Intent(dncTransmissionActivity, (Class<?>) SpaceChooserActivity.class);
                // The extra goes to the chooser activity, and its result is delivered to
                // filePickerLauncher's callback.
                intent.putExtra("SINGLE_SELECT_MODE", true);
                dncTransmissionActivity.filePickerLauncher.launch(intent);
                break;
            case 2:
                dncTransmissionActivity.onStartClicked();
                break;
            case 3:
                // Only Yes proceeds, with DncDialogClickAction type 2; Cancel has no listener, so
                // the dialog just closes.
                new AlertDialog.Builder(dncTransmissionActivity).setTitle(R.string.confirmation).setMessage(R.string.are_you_sure_continue_restart).setPositiveButton(R.string.yes,
                        new DncDialogClickAction(dncTransmissionActivity, 2)).setNegativeButton(R.string.cancel, null).show();
                break;
            case 4:
                // Same dialog shape as id 3, but with the plain continue message and
                // DncDialogClickAction type 1.
                new AlertDialog.Builder(dncTransmissionActivity).setTitle(R.string.confirmation).setMessage(R.string.are_you_sure_continue).setPositiveButton(R.string.yes,
                        new DncDialogClickAction(dncTransmissionActivity, 1)).setNegativeButton(R.string.cancel, null).show();
                break;
            case 5:
                dncTransmissionActivity.scrollToTop();
                break;
            case 6:
                RecyclerView recyclerView = dncTransmissionActivity.rvCodeLine;
                // rvCodeLine is checked on each read; an unset view throws Kotlin's
                // uninitialized-property exception.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvCodeLine");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Any layout manager that is not a LinearLayoutManager makes this click do
                // nothing.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    RecyclerView recyclerView2 = dncTransmissionActivity.rvCodeLine;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCodeLine");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // Index of the last row; for an empty adapter this is -1.
                    int itemCount = adapter.getItemCount() - 1;
                    View view2 = dncTransmissionActivity.rvCodeLine;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvCodeLine");
                        throw null;
                    }
                    // The offset is half the list's height, which puts the last row's top edge at
                    // the middle; e.g. a 1000-pixel list places it 500 pixels below the top.
                    linearLayoutManager.scrollToPositionWithOffset(itemCount, view2.getHeight() / 2);
                    break;
                }
                break;
            default:
                // Reached for every id outside 0 to 6; with no session nothing happens.
                ConnectionSession transmissionController = dncTransmissionActivity.transferTask;
                if (transmissionController != null) {
                    transmissionController.stop();
                    break;
                }
                break;
        }
    }
}
