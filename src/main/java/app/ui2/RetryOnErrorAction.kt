package app.ui2

import app.ui2.BackStack

class RetryOnErrorAction(
    private val entries: ArrayList<BackStack.Entry>,
    private val entry: BackStack.Entry,
    private val visible: Boolean,
    private val enabled: Boolean
) : (BackStackNavigator, Exception) -> Unit {

    override fun invoke(p1: BackStackNavigator, p2: Exception) {
        // Only a cancelled transition reapplies the fragments; any other exception is ignored.
        if (p2 !is java.util.concurrent.CancellationException) {
            return
        }

        p1.applyFragments(
            entries,
            entry,
            visible,
            enabled
        )
    }
}
