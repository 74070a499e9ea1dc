/*
 * Orders ReceivedDonationRow items newest first by passing b's date before a's to compareValues.
 */
package app.messages

class DateDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as ReceivedDonationRow).date, (a as ReceivedDonationRow).date)
}
