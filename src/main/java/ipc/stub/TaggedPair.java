/*
 * A concrete TaggedPairBase that passes the object, the tag and the second value straight to its
 * parent.
 */
package ipc.stub;

public final class TaggedPair extends TaggedPairBase {
    public TaggedPair(final Object object, final int tag, final Object second) {
        super(object, tag, second);
    }
}
