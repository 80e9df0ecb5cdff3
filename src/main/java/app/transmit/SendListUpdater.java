/*
 * Updates the send screen from a list, with the mode set by which constructor is used. The
 * (activity, list) constructor gives mode 1, which joins the list with comma separators into the
 * dashboard's device description. The (list, activity) constructor gives mode 0, which turns each
 * element into a Uri, or null when it is not one, and loads the result as files.
 */
package app.transmit;

import android.net.Uri;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.customControls.TransmitDataDashboard;
import kotlin.collections.CollectionsKt;
import collections.Joins;

import java.util.ArrayList;

public final class SendListUpdater implements Runnable {
    public final int mode;
    public final SendCodeActivity activity;
    public final ArrayList files;

    public SendListUpdater(SendCodeActivity sendCodeActivity, ArrayList arrayList) {
        this.mode = 1;
        this.activity = sendCodeActivity;
        this.files = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SendCodeActivity sendCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                int flags = SendCodeActivity.sendFlags;
                ArrayList arrayList = this.files;
                // The new list is sized to the input, or to 10 when the input is not a Collection.
                // It gets exactly one entry per input element, so positions stay matched.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                for (Parcelable parcelable : (Iterable<Parcelable>) arrayList) {
                    arrayList2.add(parcelable instanceof Uri ? (Uri) parcelable : null);
                }
                sendCodeActivity.loadFiles(arrayList2);
                return;
            default:
                TransmitDataDashboard transmitDataDashboard = sendCodeActivity.dashboard;
                // dashboard is late-initialized, so this throws if the view has not been set up.
                if (transmitDataDashboard == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dashboard");
                    throw null;
                }
                transmitDataDashboard.setDeviceConfigsDescribe(Joins.joinToString(this.files, ", ", null, null, null, 62));
                return;
        }
    }

    public SendListUpdater(ArrayList arrayList, SendCodeActivity sendCodeActivity) {
        this.mode = 0;
        this.files = arrayList;
        this.activity = sendCodeActivity;
    }
}
