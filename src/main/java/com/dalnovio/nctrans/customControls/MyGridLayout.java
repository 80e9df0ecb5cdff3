/*
 * GridLayout that reorders its children on every layout pass, so visible children take the first
 * cells and GONE children follow, each group keeping its existing relative order.
 */
package com.dalnovio.nctrans.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

import checks.NullChecks;

public final class MyGridLayout extends GridLayout {
    public MyGridLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Re-adds the children so that visible views come before the gone ones
    public final void orderVisibleFirst() {
        // A snapshot is needed because removeAllViews below empties the child list.
        ArrayList children = new ArrayList<>();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            NullChecks.checkNotNullExpressionValue("getChildAt(...)", child);
            children.add(child);
        }
        removeAllViews();
        int count = children.size();
        for (int index = 0; index < count; index++) {
            // Two passes keep the relative order within each group: children [A gone, B, C gone,
            // D] are re-added as B, D, A, C.
            if (((View) children.get(index)).getVisibility() != View.GONE) {
                addView((View) children.get(index));
            }
        }
        int total = children.size();
        for (int index = 0; index < total; index++) {
            if (((View) children.get(index)).getVisibility() == View.GONE) {
                addView((View) children.get(index));
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reordering before super.onLayout lets the grid assign cells in the new order.
        orderVisibleFirst();
        super.onLayout(changed, left, top, right, bottom);
    }
}
