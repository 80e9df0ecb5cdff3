/*
 * Reports the fixed constantId from one IVersions callback and 0 from the other, whatever context
 * or name is passed in.
 */
package app.model;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ConstantResourceProvider implements DynamiteModule.VersionPolicy.IVersions {
    public final int constantId;

    public ConstantResourceProvider(int constantId) {
        this.constantId = constantId;
    }

    @Override
    public int zza(Context context, String name) {
        return constantId;
    }

    @Override
    public int zzb(Context context, String name, boolean useFallback) {
        return 0;
    }
}
