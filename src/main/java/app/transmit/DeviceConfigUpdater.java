/*
 * Runnable that applies a list of strings to the transmission screen in one of two ways, chosen by
 * type. Type 0 rebuilds the code-line adapter's rows from the strings, highlights the first row
 * and then posts a DncTransmissionTask. Every other type writes the strings, joined, into the
 * dashboard's device-config description.
 */
package app.transmit;

import app.data.CodeLineItem;
import app.alvania.ui.CodeLineAdapter;

import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceConfigUpdater implements Runnable {
    public final int type;
    public final DncTransmissionActivity activity;
    /**
     * Holds code lines for type 0 and config descriptions for every other type.
     */
    public final ArrayList items;

    public DeviceConfigUpdater(DncTransmissionActivity dncTransmissionActivity, ArrayList arrayList, int type) {
        this.type = type;
        this.activity = dncTransmissionActivity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DncTransmissionActivity dncTransmissionActivity = this.activity;
                CodeLineAdapter codeLineAdapter = dncTransmissionActivity.codeLineAdapter;
                // With no adapter yet, type 0 does nothing and posts no follow-up task.
                if (codeLineAdapter != null) {
                    ArrayList arrayList = this.items;
                    ArrayList arrayList2 = codeLineAdapter.items;
                    // Clearing and notifying first leaves the list empty before rows are inserted
                    // again one at a time.
                    arrayList2.clear();
                    codeLineAdapter.notifyDataSetChanged();
                    Iterator it = arrayList.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        // Each row takes its zero-based position; e.g. lines [A, B] become items
                        // (0, A) and (1, B), each reported by notifyItemInserted at that index.
                        arrayList2.add(new CodeLineItem(i, str));
                        codeLineAdapter.notifyItemInserted(i);
                        i++;
                    }
                    // Marks the first line, if there is one, selected and reports position 0 as
                    // changed.
                    if (!arrayList2.isEmpty()) {
                        CodeLineItem codeLineItem = (CodeLineItem) arrayList2.get(0);
                        codeLineItem.highlighted = true;
                        codeLineAdapter.notifyItemChanged(0);
                    }
                    // Posted only after every row exists and the first one is highlighted.
                    dncTransmissionActivity.runOnUiThread(new DncTransmissionTask(dncTransmissionActivity, 6));
                    return;
                }
                return;
            default:
                TransmitDataDashboard transmitDataDashboard = this.activity.dashboard;
                if (transmitDataDashboard != null) {
                    // A limit of -1 joins every item, so the "..." truncation text is never added;
                    // e.g. [x, y] gives "x, y".
                    transmitDataDashboard.setDeviceConfigsDescribe(CollectionsKt.joinToString(this.items, ", ", "", "", -1, "...", null));
                    return;
                } else {
                    // An unset dashboard throws Kotlin's uninitialized-property exception, while
                    // type 0 just returns when its adapter is missing.
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
        }
    }
}
