// Stands in for a library list's update (not identified; its members are not public).
package lists;

/** Updates a list. */
public interface ListUpdater {
    void update();
}
