// Stands in for Firebase components internals (firebase-components; a Google library, not served here).
package holders;

/** Holds one provided value. */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
