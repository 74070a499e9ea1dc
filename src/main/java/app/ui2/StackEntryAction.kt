/*
 * Invoking it casts the first argument to BackStackNavigator and applies the stored entries and
 * front entry, passing isAnimated as navigationAdded and isReversed as targetAdded; the second
 * argument is ignored.
 */
package app.ui2

import app.ui2.BackStack

class StackEntryAction(
    private val stack: List<BackStack.Entry>,
    private val frontEntry: BackStack.Entry,
    private val isAnimated: Boolean,
    private val isReversed: Boolean
) : (Any?, Any?) -> Unit {
    override fun invoke(obj: Any?, ignored: Any?) {
        (obj as BackStackNavigator).applyFragments(
            containingEntries = stack,
            entry = frontEntry,
            navigationAdded = isAnimated,
            targetAdded = isReversed
        )
    }
}
