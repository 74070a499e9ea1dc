package app.ui

import app.account.VisibleNotification
import java.util.Comparator

/**
 * Orders ascending by order; an argument that is not a VisibleNotification throws
 * ClassCastException.
 */
class EntryComparator<T> : Comparator<T> {
    override fun compare(
        first: T,
        second: T
    ): Int = compareValues(
        a = (first as VisibleNotification).order,
        b = (second as VisibleNotification).order
    )
}

/** The position of a notification in the queue: the time it was issued, earliest first. */
private val VisibleNotification.order: java.util.Date
    get() = issuedAt
