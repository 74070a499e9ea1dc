/*
 * Forwards one state check to Play services' Preconditions.
 */
package app.common;

import com.google.android.gms.common.internal.Preconditions;

/** State checks, as Play services' Preconditions makes them. */
public final class StateChecks {
    /**
     * Private, so the class is never instantiated.
     */
    private StateChecks() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }
}
