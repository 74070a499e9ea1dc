/*
 * Base for read-only collections: subclasses supply only size and iterator, and membership,
 * emptiness and text form are derived by walking that iterator.
 */
package app.collections

internal abstract class AbstractReadOnlyCollection<out E> : Collection<E> {

    abstract override val size: Int

    abstract override fun iterator(): Iterator<E>

    override fun contains(element: @UnsafeVariance E): Boolean {
        return !isEmpty() && any { item -> item == element }
    }

    final override fun containsAll(elements: Collection<@UnsafeVariance E>): Boolean {
        // An empty argument counts as contained, even when this collection is empty.
        return elements.isEmpty() || elements.all(this::contains)
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    final override fun toString(): String {
        // An element that is this collection itself prints as a fixed label, so toString does not
        // recurse into itself.
        return joinToString(", ", "[", "]") { item ->
            if (item === this) "(this Collection)" else item.toString()
        }
    }
}
