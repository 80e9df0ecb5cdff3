/*
 * A mutable pair of float offsets, one for x and one for y.
 */
package carousel;

public final class OffsetPair {
    public float offsetX;
    public float offsetY;
}
