// Stands in for a library list page (not identified; its list field is not public).
package lists;

import android.view.ViewGroup;

/** A page showing a list. */
public final class ListPage {
    public ViewGroup list;
}
