/*
 * RecyclerView decoration that adds a fixed gap after each item by setting only the right inset.
 * The left, top and bottom offsets keep whatever value outRect already holds.
 */
package app.scan;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int width) {
        // Taken as pixels, because item offsets are pixel values.
        this.spacing = width;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        NullChecks.checkNotNullParameter("outRect", outRect);
        NullChecks.checkNotNullParameter("view", view);
        NullChecks.checkNotNullParameter("parent", parent);
        NullChecks.checkNotNullParameter("state", state);
        // Applied to every item including the last: with spacing 8, each item gets 8 px on its
        // right.
        outRect.right = this.spacing;
    }
}
