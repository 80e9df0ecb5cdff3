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
        ArrayList arrayList = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            NullChecks.checkNotNullExpressionValue("getChildAt(...)", childAt);
            arrayList.add(childAt);
        }
        removeAllViews();
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (((View) arrayList.get(i2)).getVisibility() != View.GONE) {
                addView((View) arrayList.get(i2));
            }
        }
        // Second pass appends only GONE views, so relative order within each group is kept.
        int size2 = arrayList.size();
        for (int i3 = 0; i3 < size2; i3++) {
            if (((View) arrayList.get(i3)).getVisibility() == View.GONE) {
                addView((View) arrayList.get(i3));
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        orderVisibleFirst();
        super.onLayout(changed, left, top, right, bottom);
    }
}
