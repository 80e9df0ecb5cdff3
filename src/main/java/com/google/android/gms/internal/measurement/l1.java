/*
 * A protobuf-lite message with two int fields, one defaulting to 1, and a repeated field, plus one
 * shared default instance registered when the class loads. dynamicMethod answers the runtime's
 * numbered requests.
 */
package com.google.android.gms.internal.measurement;

public final class l1 extends GeneratedMessage {
    private static final l1 zzf;
    private int zzb;
    private int zzd = 1;
    private ProtobufList zze = EmptyProtobufList.INSTANCE;

    static {
        l1 instance = new l1();
        zzf = instance;
        GeneratedMessage.registerDefaultInstance(l1.class, instance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Cases are shifted by one: i of 1 returns the initialized flag, 3 the schema info, 4 a
        // new instance, 5 a builder and 6 the default; 2 and any other value throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumVerifier.ALL, "", RepeatedElement.class};

                l1 defaultInstance = zzf;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new l1();
            case 4:
                return new MessageDefaultBuilder(zzf);
            case 5:
                return zzf;
            default:
                throw null;
        }
    }
}
