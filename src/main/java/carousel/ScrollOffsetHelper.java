/*
 * Pairs a CarouselLayoutManager with a mode and a slot. Mode 0 always gives 0 from
 * computeScrollOffset, while other modes give the manager's n when E0() is true and 0 otherwise.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class ScrollOffsetHelper {
    public final int slot;
    public CarouselLayoutManager manager;
    public int mode;

    /**
     * This constructor leaves manager null and mode 0.
     */
    public ScrollOffsetHelper(int slot) {
        this.slot = slot;
    }

    public final int computeScrollOffset() {
        int i4 = this.mode;
        CarouselLayoutManager carouselLayoutManager = this.manager;
        switch (i4) {
            case 0:
                return 0;
            default:
                return carouselLayoutManager.E0() ? carouselLayoutManager.n : 0;
        }
    }

    public ScrollOffsetHelper(CarouselLayoutManager carouselLayoutManager, int i4) {
        // Mode 1 uses slot 0, every other mode slot 1.
        this(i4 == 1 ? 0 : 1);
        this.mode = i4;
        this.manager = carouselLayoutManager;
    }
}
