// Stand-in for the billing library's iterable helper of its ProductDetails-era internals
// (com.google.android.gms.internal.play_billing.zzz as the game's store calls it; not served).
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class zzz {
    private zzz() {
    }

    /** The first element, or the default when there is none. */
    public static <T> T zza(Iterable<? extends T> elements, T defaultValue) {
        Iterator<? extends T> iterator = elements.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
