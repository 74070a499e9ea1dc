/*
 * Unchecked failure for dex element creation that carries only a message.
 */
package dexloader;

/** Thrown when the path list failed to make dex elements; the I/O failures are attached. */
public class DexLoadException extends RuntimeException {
    public DexLoadException(String message) {
        super(message);
    }
}
