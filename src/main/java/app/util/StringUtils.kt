package app.util

import app.util3.ComparableUtils

/** The name the friend comparators use for ComparableUtils. */
object StringUtils {
    /** Null sorts first; otherwise natural order. */
    @JvmStatic
    fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int = ComparableUtils.compareNullable(first, second)
}
