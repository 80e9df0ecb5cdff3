package com.google.android.gms.internal.measurement;

public final class l1 extends j2_2 {
    private static final l1 zzf;
    private int zzb;
    private int zzd = 1;
    private p2_2 zze = J2_2.s;

    static {
        l1 instance = new l1();
        zzf = instance;
        j2_2.m(l1.class, instance);
    }

    @Override
    public final Object o(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", t0_2.k, "", d1_2.class};

                l1 defaultInstance = zzf;
                return new K2_2(defaultInstance, "", objects);
            case 3:
                return new l1();
            case 4:
                return new s0_2(zzf);
            case 5:
                return zzf;
            default:
                throw null;
        }
    }
}
