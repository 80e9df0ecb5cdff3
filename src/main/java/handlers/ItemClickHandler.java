package handlers;

/**
 * Receives the adapter position of a clicked row.
 */
public interface ItemClickHandler {
    /**
     * position is the clicked row's index in the adapter's items.
     */
    void onItemClicked(int position);
}
