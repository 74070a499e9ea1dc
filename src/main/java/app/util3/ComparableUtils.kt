package app.util3

object ComparableUtils {
    /**
     * Null sorts before any value, and two nulls are equal. For example, (null, 3) gives -1 and
     * (3, null) gives 1.
     */
    fun <T : Comparable<T>> compareNullable(obj1: T?, obj2: T?): Int {
        return if (obj1 === obj2) { // identity, also applies if both are nulls
            0
        } else if (obj1 == null) {
            -1
        } else if (obj2 == null) {
            1
        } else {
            obj1.compareTo(obj2)
        }
    }
}
