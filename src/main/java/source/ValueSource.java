/*
 * A strategy for reading a value from a ValueHolder.
 */
package source;

import holder.ValueHolder;

/** Reads the value out of a holder. */
public interface ValueSource {
    /**
     * Returns Object, so callers must cast the result.
     */
    Object get(ValueHolder holder);
}
