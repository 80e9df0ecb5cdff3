/*
 * Runnable that moves one search hit's row in AlvaNiaActivity's compare result adapter to a new
 * CompareStatus: mode 0 sets Comparing, 1 sets Error, 2 sets Finish, and any other value sets
 * Different. The row is found by the hit's id. The Finish and Different branches also call
 * refreshResults on the activity afterwards; Comparing and Error only change the row.
 */
package app.transmit;

import com.dalnovio.nctrans.AlvaNiaActivity;

import kotlin.jvm.internal.Intrinsics;
import app.data.SearchHit;
import status.CompareStatus;
import app.alvania.ui.CompareResultAdapter;

public final class CompareStatusUpdater implements Runnable {
    public final int mode;
    public final AlvaNiaActivity activity;
    /**
     * Only its id is read, as the key that tells the adapter which row to update.
     */
    public final SearchHit hit;

    public CompareStatusUpdater(AlvaNiaActivity alvaNiaActivity, SearchHit searchHit, int mode) {
        this.mode = mode;
        this.activity = alvaNiaActivity;
        this.hit = searchHit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CompareResultAdapter compareResultAdapter = this.activity.adapter;
                // Every branch needs the adapter to be initialised; otherwise the lateinit
                // exception is thrown and no status changes.
                if (compareResultAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                compareResultAdapter.updateStatus(this.hit.id, CompareStatus.Comparing);
                return;
            case 1:
                CompareResultAdapter compareResultAdapter2 = this.activity.adapter;
                if (compareResultAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                compareResultAdapter2.updateStatus(this.hit.id, CompareStatus.Error);
                return;
            case 2:
                AlvaNiaActivity alvaNiaActivity = this.activity;
                CompareResultAdapter compareResultAdapter3 = alvaNiaActivity.adapter;
                if (compareResultAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                compareResultAdapter3.updateStatus(this.hit.id, CompareStatus.Finish);
                // Called after updateStatus, so the refresh runs once the row already holds its
                // final Finish state.
                alvaNiaActivity.refreshResults();
                return;
            default:
                AlvaNiaActivity alvaNiaActivity2 = this.activity;
                CompareResultAdapter compareResultAdapter4 = alvaNiaActivity2.adapter;
                if (compareResultAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                compareResultAdapter4.updateStatus(this.hit.id, CompareStatus.Different);
                alvaNiaActivity2.refreshResults();
                return;
        }
    }
}
