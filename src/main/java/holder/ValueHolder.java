/*
 * Mutable box for passing one value by reference.
 */
package holder;

/** A single mutable value. */
public class ValueHolder {
    /**
     * Starts as null.
     */
    public Object value;
}
