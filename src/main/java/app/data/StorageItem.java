package app.data;

public final class StorageItem {

    public final int titleRes;
    public final Integer detailRes;
    public final String spaceId;

    /**
     * detailRes is a boxed Integer and may be null; titleRes cannot.
     */
    public StorageItem(int titleRes, Integer detailRes, String spaceId) {
        this.titleRes = titleRes;
        this.detailRes = detailRes;
        this.spaceId = spaceId;
    }
}
