package app.data;

public final class StorageItem {

    public final int pattern;
    public final Integer label;
    public final String number;

    /**
     * label is a boxed Integer and may be null; pattern cannot.
     */
    public StorageItem(int pattern, Integer label, String number) {
        this.pattern = pattern;
        this.label = label;
        this.number = number;
    }
}
