/*
 * Orders friend rows by their possibly null display names, delegating the comparison to
 * StringUtils.compareNullable.
 */
package app.onboarding

import app.util.StringUtils
import java.util.Comparator

object FriendNameComparator : Comparator<FriendRow> {
    override fun compare(a: FriendRow, b: FriendRow): Int {
        return StringUtils.compareNullable(a.displayName, b.displayName)
    }
}
