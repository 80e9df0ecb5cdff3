package J4;

import G4.t_2;

public abstract class e_2 {
    /**
     * Marker value for an owner field that holds no owner.
     */
    public static final t_2 a = new t_2("NO_OWNER", 0);

    public static d_2 a() {
        // The lock starts unlocked.
        return new d_2(false);
    }
}
