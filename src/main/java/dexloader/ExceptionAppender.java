/*
 * Static-only helper whose private constructor blocks instances.
 */
package dexloader;

import java.io.IOException;

/** Attaches an I/O failure to a dex load failure. */
public final class ExceptionAppender {
    private ExceptionAppender() {
    }

    public static void append(DexLoadException target, IOException suppressed) {
        // Throwable.addSuppressed throws on null or on the target itself.
        target.addSuppressed(suppressed);
    }
}
