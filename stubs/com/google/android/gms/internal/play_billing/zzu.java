// Stand-in for the billing library's immutable list of its ProductDetails-era internals
// (com.google.android.gms.internal.play_billing.zzu as the game's store calls it; not served).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzu {
    private zzu() {
    }

    /** An unmodifiable copy of the elements. */
    public static <E> List<E> zzk(Collection<? extends E> elements) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }

    /** The empty list. */
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }
}
