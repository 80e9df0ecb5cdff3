package g0;

/** Base of ipc.stub.TaggedPair: a value, an int tag and a second value. */
public class a_2 {
    public final Object a;
    public final int b;
    public final Object c;

    public a_2(Object first, int tag, Object second) {
        this.a = first;
        this.b = tag;
        this.c = second;
    }
}
