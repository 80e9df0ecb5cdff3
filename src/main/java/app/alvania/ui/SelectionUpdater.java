/*
 * Callback that receives the value picked in a number dialog and writes it into an adapter row.
 * Mode 0 sets SearchHit.number in a CompareResultAdapter. Any other mode sets
 * FileTask.currentNumber in a ResultAdapter. In both modes, nothing changes when the picked value
 * equals the original, and otherwise only the row at index is refreshed. The method always returns
 * Unit.
 */
package app.alvania.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.FileTask;
import app.data.SearchHit;
import checks.NullChecks;

public final class SelectionUpdater implements r4.l_2 {
    public final int index;
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final int original;

    /**
     * The arguments are, in order: the original value, the owning adapter, the row index, and the
     * mode. The mode must match the adapter's class, or the cast in i fails.
     */
    public SelectionUpdater(int i, RecyclerView.Adapter listAdapter, int i2, int i3) {
        this.mode = i3;
        this.original = i;
        this.owner = listAdapter;
        this.index = i2;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                // For example, with an original of 5, picking 5 does nothing. Picking 7 stores 7
                // in the hit at index and rebinds that single row.
                if (this.original != intValue) {
                    CompareResultAdapter compareResultAdapter = (CompareResultAdapter) this.owner;
                    ArrayList arrayList = compareResultAdapter.data;
                    if (arrayList == null) {
                        NullChecks.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    int i = this.index;
                    ((SearchHit) arrayList.get(i)).number = intValue;
                    compareResultAdapter.notifyItemRangeChanged(i, 1, null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Integer num = (Integer) obj;
                int intValue2 = num.intValue();
                // The boxed Integer itself is stored, and notifyItemChanged rebinds only the row
                // at index.
                if (this.original != intValue2) {
                    ResultAdapter resultAdapter = (ResultAdapter) this.owner;
                    int i2 = this.index;
                    ((FileTask) resultAdapter.items.get(i2)).currentNumber = num;
                    resultAdapter.notifyItemChanged(i2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
