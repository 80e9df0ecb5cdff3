/*
 * Defers one request to the service core. The constructor captures the host, the request
 * parameters and the bundle. When run, call() prepares the host's core and returns whatever
 * handleRequest gives for that request and bundle. The kind is recorded, and every kind takes the
 * same steps.
 */
package app.events;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Callable that hands a request and a bundle to the service core.
 */
public final class BundleCallable implements Callable {

    public final int kind;

    public final ServiceHost owner;
    public final RequestParams request;
    public final Bundle extras;

    public BundleCallable(ServiceHost osUtilsCpuInfo, RequestParams getDeviceInfoRequest,
                          Bundle bundle, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.request = getDeviceInfoRequest;
                this.extras = bundle;
                // A null host throws NullPointerException here, so no instance ever holds a null
                // owner; the request and bundle are not checked and may be null.
                Objects.requireNonNull(osUtilsCpuInfo);
                this.owner = osUtilsCpuInfo;
                return;
            default:
                this.request = getDeviceInfoRequest;
                this.extras = bundle;
                Objects.requireNonNull(osUtilsCpuInfo);
                this.owner = osUtilsCpuInfo;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ServiceHost host = this.owner;
                host.core.prepare();
                return host.core.handleRequest(this.request, this.extras);
            }
            default: {
                ServiceHost host = this.owner;
                host.core.prepare();
                return host.core.handleRequest(this.request, this.extras);
            }
        }
    }
}
