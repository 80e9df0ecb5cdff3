// Stands in for a Firebase holder of one provided value (not identified; Firebase services are not rebuilt here).
package holders;

/** Holds one provided value. */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
