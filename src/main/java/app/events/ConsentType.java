/*
 * Groups consent keys: STORAGE draws on ad and analytics storage, DMA on ad user data.
 */
package app.events;

public enum ConsentType {
    STORAGE(ConsentKey.AD_STORAGE, ConsentKey.ANALYTICS_STORAGE),
    DMA(ConsentKey.AD_USER_DATA);

    public final ConsentKey[] sources;

    private ConsentType(ConsentKey... sources) {
        this.sources = sources;
    }
}
