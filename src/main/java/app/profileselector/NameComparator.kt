/*
 * Orders profile rows by name in plain string order, with null names first.
 */
package app.profileselector

internal object NameComparator : Comparator<ProfileRow> {
    override fun compare(o1: ProfileRow, o2: ProfileRow) = compareValues(o1.name, o2.name)
}
