// Stand-in for Play Games services' internal helper com.google.android.gms.internal.games.zzfq
// (play-services-games is not served): adds a suppressed throwable to another.
package com.google.android.gms.internal.games;

public final class zzfq {
    private zzfq() {
    }

    public static void zza(Throwable primary, Throwable suppressed) {
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
