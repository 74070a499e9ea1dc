/*
 * Orders friend rows by name through StringUtils.compareNullable; a non-FriendRow argument throws
 * ClassCastException at the cast.
 */
package app.donate

import app.util.StringUtils
import java.util.Comparator

object NullableNameComparator : Comparator<Any?> {
    override fun compare(t0: Any?, t1: Any?): Int {
        return StringUtils.compareNullable((t0 as FriendRow).name, (t1 as FriendRow).name)
    }
}
