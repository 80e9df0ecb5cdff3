/*
 * Draws a debug line for each LineEntry in its list across a RecyclerView laid out by a
 * CarouselLayoutManager. Each pass resets the stroke width from a dimension resource and the color
 * from a fixed blend, then reads the manager's ScrollOffsetHelper q to choose where the line ends.
 * When D0() is true the line runs vertically along x = 0; otherwise it runs horizontally along y =
 * 0.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import z0.ItemDecoration;
import z0.LayoutManager;
import com.dalnovio.nctrans.R;

public final class CarouselDecoration extends ItemDecoration {
    public final Paint paint = new Paint();
    public final List items = Collections.unmodifiableList(new ArrayList());
    {
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override // z0.ItemDecoration
    public final void c(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.paint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.carousel_debug_line_width));
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            LineEntry entry = (LineEntry) it.next();
            entry.getClass();
            ThreadLocal threadLocal = I.a_2.a;
            // Blend magenta towards blue with a ratio of zero.
            float f4 = 1.0f;
            float alpha = (Color.alpha(-65281) * f4) + (Color.alpha(-16776961) * 0.0f);
            float red = (Color.red(-65281) * f4) + (Color.red(-16776961) * 0.0f);
            float green = (Color.green(-65281) * f4) + (Color.green(-16776961) * 0.0f);
            float blue = (Color.blue(-65281) * f4) + (Color.blue(-16776961) * 0.0f);
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The layout manager must be a CarouselLayoutManager, or the casts here throw.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).D0()) {
                ScrollOffsetHelper scrollOffsetHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int top;
                // In mode 0 the vertical line starts at 0 and ends at the manager's o; in other
                // modes it starts at F() and ends at o minus C().
                switch (scrollOffsetHelper.mode) {
                    case 0:
                        top = 0;
                        break;
                    default:
                        top = scrollOffsetHelper.manager.F();
                        break;
                }
                ScrollOffsetHelper scrollOffsetHelper2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int bottom;
                switch (scrollOffsetHelper2.mode) {
                    case 0:
                        bottom = scrollOffsetHelper2.manager.o;
                        break;
                    default: {
                        LayoutManager layoutManager = scrollOffsetHelper2.manager;
                        bottom = layoutManager.o - layoutManager.C();
                        break;
                    }
                }
                canvas.drawLine(0.0f, top, 0.0f, bottom, paint);
            } else {
                ScrollOffsetHelper scrollOffsetHelper3 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int left;
                // For the horizontal line, mode 0 runs from D() to n minus E(), and other modes
                // run from 0 to n.
                switch (scrollOffsetHelper3.mode) {
                    case 0:
                        left = scrollOffsetHelper3.manager.D();
                        break;
                    default:
                        left = 0;
                        break;
                }
                ScrollOffsetHelper scrollOffsetHelper4 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int right;
                switch (scrollOffsetHelper4.mode) {
                    case 0: {
                        LayoutManager layoutManager = scrollOffsetHelper4.manager;
                        right = layoutManager.n - layoutManager.E();
                        break;
                    }
                    default:
                        right = scrollOffsetHelper4.manager.n;
                        break;
                }
                canvas.drawLine(left, 0.0f, right, 0.0f, paint);
            }
        }
    }
}
