package app.config;

import com.github.kittinunf.fuel.core.FuelManager;

public final class AppConfigHolder {
    public static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public final FuelManager store;

    public AppConfigHolder() {
        // The shared FuelManager, resolved once through its delegate and then kept for the
        // instance's lifetime.
        Object delegate = FuelManager.Companion.getInstance();
        this.store = (FuelManager)delegate;
    }
}
