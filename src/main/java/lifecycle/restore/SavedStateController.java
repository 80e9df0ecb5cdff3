/*
 * Holds saved-state bookkeeping for an owner and hooks it into the owner's lifecycle through
 * attach. attach runs the registry function once and installs a StartStopObserver, which switches
 * allowingEvents on start and stop.
 */
package lifecycle.restore;

import androidx.savedstate.SavedStateRegistryOwner;
import kotlin.jvm.functions.Function0;


import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

public final class SavedStateController {
    public final SavedStateRegistryOwner owner;
    public final Function0 registry;
    public final Object saver;
    public final LinkedHashMap savedComponents;
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;
    public boolean allowingEvents;

    public SavedStateController(final SavedStateRegistryOwner owner, final Function0 registry) {
        super();
        this.owner = owner;
        this.registry = registry;
        this.saver = new Object();
        this.savedComponents = new LinkedHashMap();
        // Starts as true, so events are allowed before the first ON_STOP.
        this.allowingEvents = true;
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED, and only once. attached is set
     * last, so a throw from registry.invoke leaves it false.
     */
    public final void attach() {
        final LifecycleOwner owner = this.owner;
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.registry.invoke();
        owner.getLifecycle().addObserver(new StartStopObserver(this));
        this.attached = true;
    }
}
