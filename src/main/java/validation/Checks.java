package validation;

import com.google.android.gms.common.internal.Preconditions;

/** Hands on to Play services' Preconditions. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
