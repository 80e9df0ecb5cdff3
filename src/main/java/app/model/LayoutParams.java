/*
 * Immutable holder of an expiry time, a ConstantResourceProvider, three ToggleOptions flags, two
 * scale factors and a mode, produced by JsonDeserializer implementations.
 */
package app.model;

public final class LayoutParams {
    public final ToggleOptions flags;
    public final long expiryMillis;
    public final int mode;
    public final ConstantResourceProvider resolver;
    public final double scaleX;
    public final double scaleY;

    public LayoutParams(long expiryMillis, ConstantResourceProvider resolver, ToggleOptions flags, double scaleX, double scaleY, int mode) {
        this.expiryMillis = expiryMillis;
        this.resolver = resolver;
        this.flags = flags;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.mode = mode;
    }
}
