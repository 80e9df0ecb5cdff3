package app.model;

import android.content.Context;

import v1.c_2;

/**
 * Resolves every name to the same constantId and returns 0 from f.
 */
public final class ConstantResourceProvider implements c_2 {
    public final int constantId;

    public ConstantResourceProvider(int constantId) {
        this.constantId = constantId;
    }

    @Override
    public int d(Context context, String name) {
        // Context and name are ignored.
        return constantId;
    }

    @Override
    public int f(Context context, String name, boolean useFallback) {
        // Always 0, whatever the arguments.
        return 0;
    }
}
