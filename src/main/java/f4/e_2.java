package f4;

/** kotlin.Pair under its R8 name; pair is the real Pair. */
public final class e_2 {
    public final kotlin.Pair<Object, Object> pair;

    public e_2(Object first, Object second) {
        this.pair = new kotlin.Pair<>(first, second);
    }
}
