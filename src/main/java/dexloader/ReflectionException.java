/*
 * Unchecked failure that ReflectionUtil and FieldAccessor raise when a reflective lookup or call
 * fails.
 */
package dexloader;

/** A field or method of a class loader internal could not be found or used. */
public class ReflectionException extends RuntimeException {
    public ReflectionException(String message) {
        super(message);
    }

    /**
     * Keeps the reflective exception as its cause.
     */
    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
