package lifecycle.restore;

import A0.e_2;
import A0.f_2;

import E2.c_2;

import android.os.Bundle;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import java.util.LinkedHashMap;

/**
 * Tracks one owner's saved-state registry; attach may succeed once, and only while the owner's
 * lifecycle is still INITIALIZED.
 */
public final class SavedStateController {
    public final f_2 owner;
    public final e_2 registry;
    public final c_2 saver;
    public final LinkedHashMap savedComponents;
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;
    public boolean allowingEvents;

    public SavedStateController(final f_2 owner, final e_2 registry) {
        super();
        this.owner = owner;
        this.registry = registry;
        this.saver = new c_2(1);
        this.savedComponents = new LinkedHashMap();
        // Events are allowed from construction until the first ON_STOP reaches the attached
        // observer.
        this.allowingEvents = true;
    }

    public final void attach() {
        final u_2 owner = this.owner;
        // Attaching after the owner has moved past INITIALIZED would miss lifecycle events, so it
        // is rejected outright.
        if (owner.e().d != n_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        // The registry call comes before the observer is added, and the attached flag is set last,
        // so a throw here leaves the controller unattached.
        this.registry.a();
        owner.e().a(new StartStopObserver(this));
        this.attached = true;
    }
}
