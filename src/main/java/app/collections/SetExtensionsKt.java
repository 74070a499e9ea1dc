package app.collections;

import app.api.TransitionUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Extensions for {@link Set} that are not part of the base Java API.
 */
public final class SetExtensionsKt extends TransitionUtils {
    /**
     * Returns a new set containing all elements of the original set and then the given element.
     *
     * The returned set preserves the element iteration order of the original set.
     */
    public static final LinkedHashSet plusElement(Set $this$plus, Object element) {
        Intrinsics.checkNotNullParameter($this$plus, "$this$plus");
        // The size plus one leaves room for the original elements and the new one.
        LinkedHashSet result = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity($this$plus.size() + 1));
        result.addAll((Collection)$this$plus);
        // Added last; if already present it keeps its earlier position and the size is unchanged.
        result.add(element);
        return result;
    }

    /**
     * Returns a new set containing all elements of the original set and then the given elements.
     *
     * The returned set preserves the element iteration order of the original set.
     */
    public static final LinkedHashSet plusAll(Set $this$plus, Iterable elements) {
        Intrinsics.checkNotNullParameter($this$plus, "$this$plus");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Number it;
        Number number;
        if (elements instanceof Collection) {
            // Only a Collection reports its size up front; other iterables yield null here.
            number = ((Collection)elements).size();
        } else {
            number = null;
        }
        // Capacity hint: exact size for collections, otherwise a guess of twice the set size
        int n;
        if ((it = number) != null) {
            int n2 = it.intValue();
            n = $this$plus.size() + n2;
        } else {
            // Example: a 5-element set with a non-collection iterable gives n = 10.
            n = $this$plus.size() * 2;
        }

        LinkedHashSet result = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(n));
        // The set's own elements go in first, so they lead the iteration order.
        result.addAll((Collection)$this$plus);
        ListUtil.toCollection(elements, result);
        return result;
    }

}
