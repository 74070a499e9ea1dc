/*
 * Attaches one throwable to another as suppressed, resolving addSuppressed by name at run time
 * instead of calling it directly.
 */
package app.util;

public final class ThrowableSuppression {
    // Invokes Throwable.addSuppressed reflectively; any failure is ignored.
    public static void addSuppressed(Throwable throwable, Throwable throwable2) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(throwable, throwable2);
        } catch (Exception e) {
        }
    }
}
