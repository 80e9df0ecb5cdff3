// Stands in for a library list's refresh (not identified; its members are not public).
package lists;

/** Rebuilds a list from its data. */
public interface ListController {
    void refresh();
}
