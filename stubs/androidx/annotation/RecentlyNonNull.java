// Stands in for the nullness marker Google's play-services libraries are built with (not published in any
// served androidx.annotation version).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
