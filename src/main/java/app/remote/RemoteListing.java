package app.remote;

import java.util.ArrayList;

/**
 * The files the exchange server lists; download addresses are built on baseUrl.
 */
public final class RemoteListing {
    public final String baseUrl;
    /**
     * Only filled by ListingResponseHandler and never cleared in this class, so repeated listings
     * accumulate.
     */
    public final ArrayList entries = new ArrayList();

    public RemoteListing(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
