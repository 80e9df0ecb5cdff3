/*
 * Static helpers for locale list comparison, the UTC ICU time zone, ordering RankedEntry objects
 * by key, priority queues and standalone date-format capitalization.
 */
package app.events;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.LocaleList;

import java.util.Comparator;
import java.util.PriorityQueue;

public abstract class TimeUtils {
    /**
     * Delegates to LocaleList.equals, so list must not be null.
     */
    public static boolean localeListEquals(final Object other, final LocaleList list) {
        return list.equals(other);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Comparator createNameComparator() {
        // Orders RankedEntry objects by key, using KeyOrder.COMPARATOR on the keys.
        return Comparator.comparing(FieldExtractor.INSTANCE, sorting.KeyOrder.COMPARATOR);
    }

    public static PriorityQueue newPriorityQueue(final Comparator comparator) {
        // The queue head is the smallest element by the comparator.
        return new PriorityQueue(comparator);
    }

    public static void setStandaloneCapitalization(final DateFormat format) {
        format.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }
}
