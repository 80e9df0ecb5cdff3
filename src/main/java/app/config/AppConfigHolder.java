package app.config;

import app.store.ConfigKey;
import app.store.ConfigStore;

public final class AppConfigHolder {
    public static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public final ConfigStore store;

    public AppConfigHolder() {
        // The store is resolved once through the delegate using the first key descriptor and then
        // kept for the instance's lifetime.
        ConfigKey key = ConfigStore.Companion;
        Object delegate = ConfigStore.storeDelegate.h(key, ConfigKey.descriptors[0]);
        this.store = (ConfigStore)delegate;
    }
}
