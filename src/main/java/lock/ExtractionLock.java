/*
 * Holds no state; only its class literal is used as a monitor.
 */
package lock;

/** Its class object guards changes to a loader's native library folders. */
public final class ExtractionLock {
    /**
     * The constructor is private, so no instance can be made.
     */
    private ExtractionLock() {
    }
}
