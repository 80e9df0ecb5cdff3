/*
 * A smooth scroller with two behaviors chosen by kind. Kind 0 binds it to a CarouselLayoutManager,
 * returns 0 from b and c, and returns a null scroll vector. Kind 1 binds it to a snap helper and
 * makes scrolls quicker through a fixed speed and a 100 ms cap. Any other kind behaves like the
 * plain LinearSmoothScroller in every override.
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import z0.Action;
import z0.LinearSmoothScroller;
import z0.w_2;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    // 0: owner is the CarouselLayoutManager; 1: owner is the snap helper.
    public final int kind;
    public final Object owner;

    public CarouselSmoothScroller(int i4, Context context, Object obj) {
        super(context);
        this.kind = i4;
        this.owner = obj;
    }

    @Override // z0.LinearSmoothScroller
    public int b(View view, int i4) {
        int i5 = this.kind;
        if (i5 != 0) {
            return super.b(view, i4);
        }
        ((CarouselLayoutManager) this.owner).getClass();
        return 0;
    }

    @Override // z0.LinearSmoothScroller
    public int c(View view, int i4) {
        int i5 = this.kind;
        if (i5 != 0) {
            return super.c(view, i4);
        }
        ((CarouselLayoutManager) this.owner).getClass();
        return 0;
    }

    @Override // z0.LinearSmoothScroller
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Kind 1 uses 100 / densityDpi, so at 400 dpi that is 0.25 ms per pixel.
        return this.kind != 1 ? super.calculateSpeedPerPixel(displayMetrics) : 100.0f / displayMetrics.densityDpi;
    }

    @Override // z0.LinearSmoothScroller
    public int e(int i4) {
        int time = super.e(i4);
        // Kind 1 caps whatever time the superclass returns at 100.
        return this.kind != 1 ? time : Math.min(100, time);
    }

    @Override // z0.LinearSmoothScroller
    public PointF computeScrollVectorForPosition(int i4) {
        int i5 = this.kind;
        if (i5 != 0) {
            return super.computeScrollVectorForPosition(i4);
        }
        ((CarouselLayoutManager) this.owner).getClass();
        return null;
    }

    @Override // z0.LinearSmoothScroller
    public void onTargetFound(View view, Action scrollAction) {
        if (this.kind != 1) {
            super.onTargetFound(view, scrollAction);
            return;
        }
        w_2 snapHelper = (w_2) this.owner;
        int[] distances = snapHelper.a(snapHelper.a.getLayoutManager(), view);
        int i4 = distances[0];
        int i5 = distances[1];
        // The duration divides the capped time by 0.3356 and rounds up, so with the 100 cap it is
        // at most ceil(100 / 0.3356) = 298; a result of 0 leaves the action unchanged.
        int duration = (int) Math.ceil(e(Math.max(Math.abs(i4), Math.abs(i5))) / 0.3356d);
        if (duration > 0) {
            scrollAction.a = i4;
            scrollAction.b = i5;
            scrollAction.c = duration;
            scrollAction.e = this.j;
            scrollAction.f = true;
        }
    }
}
