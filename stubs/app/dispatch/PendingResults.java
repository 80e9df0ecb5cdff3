// Stands in for firebase-components' LazySet (served, but LazySet is package-private).
package app.dispatch;

import java.util.HashSet;
import java.util.Set;

/** A set filled from providers: pending until the values are first read (LazySet). */
public final class PendingResults {
    public Set values;
    public final Set pending = new HashSet();
}
