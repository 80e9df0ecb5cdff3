/*
 * Handles a click on one of two dialog choices for the search hit at a fixed position. Choice 0
 * opens a number picker set to the hit's number, and a mode-0 SelectionUpdater writes the picked
 * value back. Choice 1 reads the hit's result and, depending on it, shows an information dialog or
 * opens CodeDifferentViewActivity with a copy of its differences. Any other choice does nothing.
 */
package app.alvania.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnovio.nctrans.AlvaNiaActivity;
import com.dalnovio.nctrans.CodeDifferentViewActivity;
import com.dalnovio.nctrans.R;

import java.util.ArrayList;

import dialogs.NumberPickerDialog;
import host.ActivityHost;
import app.data.SearchHit;
import checks.NullChecks;

public final class ResultClickListener implements DialogInterface.OnClickListener {
    public final CompareResultAdapter adapter;
    /**
     * The index is captured when the listener is created. If the list changes before the click, it
     * refers to whatever hit is then at that index.
     */
    public final int position;

    public ResultClickListener(CompareResultAdapter compareResultAdapter, int i) {
        this.adapter = compareResultAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CompareResultAdapter compareResultAdapter = this.adapter;
        int i2 = this.position;
        if (i == 0) {
            ArrayList arrayList = compareResultAdapter.data;
            if (arrayList == null) {
                NullChecks.throwUninitializedPropertyAccessException("data");
                throw null;
            }
            int i3 = ((SearchHit) arrayList.get(i2)).number;
            NumberPickerDialog numberPickerDialog = new NumberPickerDialog(compareResultAdapter.context);
            numberPickerDialog.initialValue = i3;
            // The updater gets the starting number, so it writes and refreshes the row only when a
            // different number is picked.
            numberPickerDialog.resultCallback = new SelectionUpdater(i3, compareResultAdapter, i2, 0);
            numberPickerDialog.show();
            return;
        }
        if (i != 1) {
            return;
        }
        ActivityHost activityHost = (ActivityHost) compareResultAdapter.activityRef;
        ArrayList arrayList2 = compareResultAdapter.data;
        if (arrayList2 == null) {
            NullChecks.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        String id = ((SearchHit) arrayList2.get(i2)).id;
        // activityRef must be a AlvaNiaActivity; the hit is reread from that activity's
        // adapter at the same position.
        AlvaNiaActivity alvaNiaActivity = (AlvaNiaActivity) activityHost;
        CompareResultAdapter compareResultAdapter2 = alvaNiaActivity.adapter;
        if (compareResultAdapter2 == null) {
            NullChecks.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ArrayList arrayList3 = compareResultAdapter2.data;
        if (arrayList3 == null) {
            NullChecks.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        SearchHit searchHit = (SearchHit) arrayList3.get(i2);
        Boolean different = searchHit.different;
        // A null value means updateResult has not reported this hit yet, so an in-progress message
        // is shown instead.
        if (different == null) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(alvaNiaActivity);
            alertDialogBuilder.setTitle(R.string.title_information);
            alertDialogBuilder.setMessage(R.string.message_sources_inproc);
            alertDialogBuilder.setNegativeButton(R.string.dialog_confirm, null);
            alertDialogBuilder.show();
            return;
        }
        // A TRUE result shows a message and does not open the viewer. The viewer opens only when
        // the result is FALSE and a differences list exists.
        if (different.equals(Boolean.TRUE)) {
            com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder2 = new com.google.android.material.dialog.MaterialAlertDialogBuilder(alvaNiaActivity);
            alertDialogBuilder2.setTitle(R.string.title_information);
            alertDialogBuilder2.setMessage(R.string.message_sources_diff);
            alertDialogBuilder2.setNegativeButton(R.string.dialog_confirm, null);
            alertDialogBuilder2.show();
            return;
        }
        ArrayList arrayList4 = searchHit.differences;
        // With no differences list there is nothing to show, so the click is ignored.
        if (arrayList4 == null) {
            return;
        }
        // The list is copied before it is passed. Its elements must be Parcelable for
        // putParcelableArrayListExtra, and the receiving activity reads them under the "list-data"
        // key.
        ArrayList arrayList5 = new ArrayList(arrayList4);
        Intent intent = new Intent(alvaNiaActivity, (Class<?>) CodeDifferentViewActivity.class);
        intent.putParcelableArrayListExtra("list-data", arrayList5);
        alvaNiaActivity.startActivity(intent);
    }
}
