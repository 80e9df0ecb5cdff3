/*
 * Watches a view's layout and, when its bounds change, posts work built from the carousel manager
 * to the view's message queue rather than running it inside the layout callback.
 */
package carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager carouselManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.carouselManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
        CarouselLayoutManager carouselLayoutManager = this.carouselManager;
        // Only react when the bounds actually changed.
        if (i4 == i8 && i5 == i9 && i6 == i10 && i7 == i11) {
            return;
        }
        view.post(new F.a_2(5, carouselLayoutManager));
    }
}
