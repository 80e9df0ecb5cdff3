package ipc.stub;

/**
 * Passes its three arguments straight to the superclass constructor, in the same order.
 */
public final class TaggedPair extends g0.a_2 {
    public TaggedPair(final Object object, final int tag, final Object second) {
        super(object, tag, second);
    }
}
