package ipc.stub;

/** Base of TaggedPair: a value, an int tag and a second value. */
public class TaggedPairBase {
    public final Object first;
    public final int tag;
    public final Object second;

    /**
     * Values are stored as given, nulls included, and cannot be changed afterwards.
     */
    public TaggedPairBase(Object first, int tag, Object second) {
        this.first = first;
        this.tag = tag;
        this.second = second;
    }
}
