// Stand-in for the billing library's precondition helper of its ProductDetails-era internals
// (com.google.android.gms.internal.play_billing.zzm as the game's store calls it; not served). It
// replaces billing 4.0.0's class of this name, which only 4.0.0's own BillingClientImpl reaches and
// nothing in the build creates.
package com.google.android.gms.internal.play_billing;

public final class zzm {
    private zzm() {
    }

    /** The reference; a NullPointerException with the message when it is null. */
    public static <T> T zzc(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
