package dialogs;

/**
 * One option of an OptionSelectorDialog; key is handed to the selection listener.
 */
public final class OptionItem {
    /**
     * SelectionHandler's default kind passes this to the listener unchanged.
     */
    public final String key;

    public OptionItem(String key) {
        this.key = key;
    }
}
